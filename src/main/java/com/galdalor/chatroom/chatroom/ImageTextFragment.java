/*
 * Builds the rich-text tab in code: a padded TextView inside a ScrollView, filled from the
 * WebContent argument through HtmlText, with link taps turned on.
 */
package com.galdalor.chatroom.chatroom;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdalor.chatroom.htmltext.HtmlText;

/** The room's "图文互动" tab: the rich text (HTML) of the WebContent argument. */
public class ImageTextFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        TextView textView = new TextView(requireContext());
        // 16dp of padding turned into pixels, truncated; at density 2.0 that is 32 px on every
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Without LinkMovementMethod the link spans from the converted HTML would be drawn but
        // would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // requireArguments throws when the fragment was made without arguments, so whoever creates
        // this tab must pass a Bundle holding WebContent.
        HtmlText.Companion.from(requireArguments().getString("WebContent")).into(textView);
        scrollView.addView(textView);
        return scrollView;
    }
}
