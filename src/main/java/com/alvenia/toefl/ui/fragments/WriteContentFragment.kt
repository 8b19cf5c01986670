/*
 * Shows a writing task's source passage in a WebView with an audio player panel beneath it, both
 * stacked in a scrolling column built in code. The fragment renders the passage from the writing
 * view model. It then wires the player's seek bar, play button, speed control and time labels to a
 * listening view model through LiveData observers bound to the view lifecycle. The writing view
 * model's sequence id keys both the audio list load and the full-text screen. Playback pauses
 * whenever the fragment stops.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.R
import com.alvenia.toefl.databinding.IncludeListeningBinding
import com.alvenia.toefl.ui.jt.NewIntensiveListeningActivity
import com.alvenia.toefl.ui.view.CardItemView
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.viewmodel.IntensiveListeningViewModel
import com.alvenia.toefl.ui.viewmodel.Speed
import com.alvenia.toefl.ui.viewmodel.WriteViewModel
import com.alvenia.toefl.utils.ExoPlayUtils
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.ext.InjectorUtils

class WriteContentFragment(viewModel: WriteViewModel? = null) : Fragment() {
	/**
	 * Made anew by the system (after a rotation or a restore), the fragment gets no view model and
	 * takes its activity's.
	 */
	val viewModel: WriteViewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[WriteViewModel::class.java] }

	/**
	 * Built once per fragment instance; every onCreateView call returns this same view.
	 */
	val fragmentView: FragmentView by lazy { FragmentView(requireContext()) }

	val videoViewModel: IntensiveListeningViewModel by viewModels {
		InjectorUtils.provideNowPlayingFragmentViewModel(requireActivity())
	}

	/**
	 * Holds the last value from the speed LiveData so the speed button can pass it to
	 * ExoPlayUtils.getSpeed; it stays SPEED_3 until the first emission.
	 */
	var speed: Speed = Speed.SPEED_3

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Runs only when original is non-null; the passage and a styled HTML template containing
		// #{mySelf} go through MyStringUtil.getMaterial and load with no base URL as UTF-8.
		viewModel.original?.let {
			fragmentView.readingContent.loadDataWithBaseURL(
				null, MyStringUtil.getMaterial(
					it, """<html lang='en'>
<head>
<style type="text/css">
p {color:rgb(20,22,35);font-size:16px;font-weight:bold;line-height :26px;width:100%;}
strong {color:rgb(0,204,207);font-size:18px}
</style></head>

<body>
#{mySelf}</body>
</html>"""
				)
				, "text/html", "UTF-8", null
			)
		}
		fragmentView.listen.sbListening.setOnSeekBarChangeListener(object :
			SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}

			// Seeking happens only on release, not while dragging; progress counts seconds, so 75
			// becomes 75000 ms.
			override fun onStopTrackingTouch(seekBar: SeekBar) {
				videoViewModel.seekTo(seekBar.progress * 1000L)
			}
		})

		// Only the play and stop icons map to images here; any other resource leaves the button
		// unchanged.
		videoViewModel.mediaButtonRes.observe(viewLifecycleOwner) { res ->
			when (res) {
				R.mipmap.ic_jingting_play -> fragmentView.listen.ivPlayAudio.setImageResource(R.mipmap.icon_speak_bigplay)
				R.mipmap.ic_jingting_stop -> fragmentView.listen.ivPlayAudio.setImageResource(R.mipmap.icon_paly_pause)
				else -> {
				}
			}
		}
		videoViewModel.mediaPosition.observe(viewLifecycleOwner) {
			fragmentView.listen.tvCurTime.text =
				IntensiveListeningViewModel.NowPlayingMetadata.timestampToMSS(requireContext(), it)
			// Milliseconds become whole seconds to match the bar's max from durationProgress, so
			// 75400 gives 75.
			fragmentView.listen.sbListening.progress = (it / 1000).toInt()
		}
		videoViewModel.mediaMetadata.observe(viewLifecycleOwner) {
			fragmentView.listen.tvTotaltime.text = it.duration
			fragmentView.listen.sbListening.max = it.durationProgress
		}

		fragmentView.listen.ivPlayAudio.setOnClickListener {
			videoViewModel.play()
		}

		videoViewModel.speed.observe(viewLifecycleOwner) {
			speed = it
			fragmentView.listen.tvSpeed.text = "${it.speed}x"
		}
		fragmentView.listen.llSpeed.setOnClickListener {
			videoViewModel.changeSpeed(ExoPlayUtils.getSpeed(speed.speed))
		}

		// Each true emission reloads the list for the current sequence id, not just the first one.
		videoViewModel.isConnected().observe(viewLifecycleOwner) {
			if (it) {
				videoViewModel.loadList(viewModel.sequenceId, 1, viewLifecycleOwner)
			}
		}

		fragmentView.listen.findFullText.setOnClickListener {
			val intent = Intent(requireContext(), NewIntensiveListeningActivity::class.java)
			intent.putExtra("SequenceId", viewModel.sequenceId)
			startActivity(intent)
		}

		return fragmentView
	}

	/**
	 * Pausing here stops audio from playing on once the fragment is no longer visible.
	 */
	override fun onStop() {
		super.onStop()
		videoViewModel.pause()
	}

	/**
	 * Lays out its children in code; the property initializers run in order, so each view's parent
	 * exists before it is added.
	 */
	class FragmentView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
	) : CustomLayout(context, attrs, defStyleAttr) {
		val scrollView = NestedScrollView(context).apply {
			// -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
			this@FragmentView.addView(this, -2, -1)
		}

		val linearLayout = LinearLayout(context).apply {
			orientation = LinearLayout.VERTICAL
			scrollView.addView(this, CustomLayout.LayoutParams(-1, -2).apply {
				// The 88dp bottom margin leaves space at the end of the scrolled content.
				setMargins(0, 0, 0, getDp(88))
			})
		}

		val reading =
			CardItemView(context).apply {
				setInfo(R.mipmap.icon_speak_reading, "Reading")
				linearLayout.addView(this, CustomLayout.LayoutParams(-1, -2).apply {
					setMargins(0, getDp(8), 0, 0)
				})
			}

		val readingContent = WebView(context).apply {
			// The WebView gets a fixed 323dp width and wraps its height inside the card's content
			// area.
			reading.content.addView(this, getDp(323), -2)
		}

		val listen = IncludeListeningBinding.inflate(LayoutInflater.from(context)).apply {
			linearLayout.addView(root, CustomLayout.LayoutParams(getDp(355), -2).apply {
				setMargins(0, getDp(8), 0, 0)
			})
		}

		override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
			forEachAutoMeasure()
		}


		override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
			// Only the scroll view is placed explicitly, at the top, with its x from
			// horizontalCenterX.
			scrollView.layout(horizontalCenterX(scrollView), 0)
		}
	}
}
