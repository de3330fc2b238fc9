/*
 * Shows long text in a TextView either cut to its first 170 characters or in full, each form
 * followed by a tappable link that switches to the other. Tapping the link calls setExpandableText
 * again with the collapsed flag inverted and then runs the optional callback, so the view
 * re-renders itself. NoUnderlineClickableSpan draws the link without an underline, and a separate
 * foreground span sets the link's color.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.sdk.AppContextHolder;

public class ExpandableTextView
{
	public static void setExpandableText(TextView textView,
	                                     String fullText,
	                                     String collapsedLink,
	                                     String expandedLink,
	                                     boolean isCollapsed,
	                                     Runnable suffixClickCallback)
	{
		// Only the first call stores the view's current text as its tag; later re-renders leave
		// the tag as it is.
		if (textView.getTag() == null)
		{
			textView.setTag(textView.getText());
		}
		
		// Texts under 170 characters are set plain and return before any span or movement method
		// is set. This also guarantees the substring below has at least 170 characters.
		if (fullText.length() < 170)
		{
			textView.setText(fullText);
			return;
		}
		
		if (!isCollapsed)
		{
			String suffixText = fullText;
			String text = suffixText + " " + expandedLink;
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			int linkColor = AppContextHolder.getPrimaryColor();
			
			ssb.setSpan(new ForegroundColorSpan(linkColor),
			            text.length() - expandedLink.length(),
			            text.length(),
			            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			ssb.setSpan(new NoUnderlineClickableSpan()
			            {
				            @Override
					            @SuppressLint("STARVATION")
				            public void onClick(View view)
				            {
					            setExpandableText(textView, fullText, collapsedLink, expandedLink, !isCollapsed, suffixClickCallback);
					            if (suffixClickCallback != null)
					            {
						            suffixClickCallback.run();
					            }
				            }
			            },
			            text.length() - expandedLink.length(),
			            text.length(),
			            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			textView.setText(ssb);
		}
		else
		{
			
			// With a 200-character text and a four-character collapsed link, the result is 170 + 4
			// + 4 = 178 characters, and both spans cover 174 to 178.
			String prefixText = fullText.substring(0, 170) + "... ";
			String text = prefixText + collapsedLink;
			SpannableStringBuilder ssbt = new SpannableStringBuilder(text);
			int linkColor = AppContextHolder.getPrimaryColor();
			
			ssbt.setSpan(new ForegroundColorSpan(linkColor),
			             text.length() - collapsedLink.length(),
			             text.length(),
			             Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			ssbt.setSpan(new NoUnderlineClickableSpan()
			             {
				             @Override
					             @SuppressLint("STARVATION")
				             public void onClick(View view)
				             {
					             setExpandableText(textView, fullText, collapsedLink, expandedLink, !isCollapsed, suffixClickCallback);
					             if (suffixClickCallback != null)
					             {
						             suffixClickCallback.run();
					             }
				             }
			             },
			             text.length() - collapsedLink.length(),
			             text.length(),
			             Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			textView.setText(ssbt);
		}
		// LinkMovementMethod routes taps to the ClickableSpan; without it the link would show but
		// not respond.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public abstract static class NoUnderlineClickableSpan extends ClickableSpan
	{
		@Override
		public void updateDrawState(TextPaint ds)
		{
			// super.updateDrawState is not called, so the span neither underlines nor recolors the
			// text; the link's color comes from the ForegroundColorSpan.
			ds.setUnderlineText(false);
			
		}
	}
}
