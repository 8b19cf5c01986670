/*
 * Renders a Compose question screen with the question text, a list of role answers and a floating
 * button that opens WritingInputActivity. XueShuXieZuoQuestionScreen pulls everything from the
 * host XuShuWriteActivity through LocalContext. It loads the question and roles once, in a
 * LaunchedEffect, into remembered state, so the first frame shows empty text and an empty list.
 * QuesitonTis draws a section title with a gradient underline, and AnswerItem draws one role. Both
 * are stateless and are used by the screen's LazyColumn.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.alvenia.toefl.ui.view.jijing.WriteQuestionFragmentView
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.Role
import com.alvenia.toefl.ui.page.XuShuWriteActivity
import com.alvenia.toefl.ui.page.jijing.WritingInputActivity
import com.alvenia.toefl.utils.clickableNoRipple

class XSWriteQuestionFragment : Fragment() {
    val view: WriteQuestionFragmentView by lazy { WriteQuestionFragmentView(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each call builds a new ComposeView that shows only XueShuXieZuoQuestionScreen, using the host
        // activity as its context.
        return ComposeView(requireActivity()).apply { setContent { XueShuXieZuoQuestionScreen() } }
    }
}

@Composable
fun XueShuXieZuoQuestionScreen() {
    // Observable list, so adding roles in the effect below recomposes the items section.
    val list = remember { mutableStateListOf<Role>() }
    // Starts empty and is set once from the activity. The Text reads question.value, so it
    // recomposes when that changes.
    val question = remember {  mutableStateOf("")}
    // The cast needs the composition's context to be the activity itself. A ComposeView built with
    // requireActivity() provides that.
    val activity = LocalContext.current as XuShuWriteActivity

    // Keyed on Unit, so it runs once per entry into composition. Recompositions therefore don't
    // add the roles twice.
    LaunchedEffect(Unit) {
        question.value = activity.getContent()

        val roles = activity.parseRoles()
        // Roles appear in the order parseRoles returns them. An empty result leaves only the
        // question item.
        list.addAll(roles)
    }


    // The Box lets the button overlay the list at the bottom instead of taking space in the
    // Column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.transparent))
                .padding(start = 16.dp, end = 16.dp)
        ) {

            // weight(1f) gives the list all height left in the Column. The 120dp bottom padding
            // lets the last answer scroll clear of the overlaid button.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(top = 20.dp, bottom = 120.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                reverseLayout = false,
            ) {
                // Title and question share one item, so the 30dp spacing falls between this block
                // and the first answer.
                item {
                    QuesitonTis("问题")

                    Text(
                        modifier = Modifier.padding(top = 12.dp),
                        text = question.value,
                        color = Color(0xFF717171),
                        fontSize = 15.sp,
                        lineHeight = 24.sp
                    )

                }

                // Items have no key and are indexed by position, so each AnswerItem reads list[it]
                // at composition time.
                items(list.size){
                    AnswerItem(list[it])
                }
            }

        }


        // Modifier order matters here. The click area covers the whole element, including the 41dp
        // bottom padding. The background comes after that padding, so the pill is drawn only
        // around the text plus its 89dp by 13dp padding.
        Text(
            text = "去答题",
            modifier = Modifier
                .clickableNoRipple {
                    val intent = Intent(activity,WritingInputActivity::class.java)
                    intent.putExtra("titleId",activity.getTitleId())
                    intent.putExtra("practiceId",activity.getPracticeId())
                    intent.putExtra("type",1)
                    intent.putExtra("isXs",1)
                    activity.startActivity(intent)
                }
                .padding(bottom = 41.dp)
                .align(Alignment.BottomCenter)
                .background(
                    colorResource(id = R.color.c_00cccf),
                    RoundedCornerShape(22.dp)
                )
                .padding(horizontal = 89.dp, vertical = 13.dp),
            color = colorResource(id = R.color.white),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

    }
}

@Composable
fun QuesitonTis(title: String = "问题", showLine: Boolean = true){
    // IntrinsicSize.Max sizes the Box to the title's intrinsic width. The underline's fillMaxWidth
    // therefore matches the text, not the whole row.
    Box (modifier = Modifier.width(IntrinsicSize.Max)){
        if (showLine) {
            // Drawn before the text, so the title paints over this 4dp bar. The gradient runs left
            // to right from opaque to zero alpha of the same color.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFF00CCCF),
                                Color(0x0000CCCF)
                            )
                        )
                    )
            )
        }

        // This is the Material 2 Text, so its default styling comes from that library, not
        // Material 3.
        androidx.compose.material.Text(
            text = title,
            color = colorResource(id = R.color.c_141623),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

// 答案项
@Composable
fun AnswerItem(role: Role) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // 答案标题
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // With a null contentDescription, the avatar carries no accessibility label. It is
            // clipped to a 44dp circle whatever the image's shape.
            AsyncImage(
                model = role.avatar,
                contentDescription = null,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape),

                )
            Text(
                modifier = Modifier.padding(start = 12.dp),
                text = role.nickName,
                color = colorResource(id = R.color.c_141623),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

        }
        // Uses the same gray, size and line height as the question text.
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = role.speech,
            color = Color(0xFF717171),
            fontSize = 15.sp,
            lineHeight = 24.sp
        )
    }
}
