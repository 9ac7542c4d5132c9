/*
 * Finds bracketed codes such as "[smile]" in a Spannable and attaches an EmojiImageSpan over each
 * one, leaving the characters unchanged. addEmojiSpans clears old emoji spans, scans for bracket
 * pairs, and checks each candidate with findItemByCode before any span is set.
 */
package com.cm.show.pages.message.emoji.data;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.cm.show.pages.message.emoji.view.EmojiImageSpan;

import java.util.ArrayList;

/**
 * Emoji表情辅助类
 * 
 */
public class EmojiHelper {

	/**
	 * One match from a scan; start and end are the indexes of its '[' and ']', both inclusive.
	 */
	public static class EmojiCodePosition {
		public EmojiItem item;
		public int start;
		public int end;
	}

	/**
	 * Checks the EmojiDef arrays in order and returns the first entry whose code equals text
	 * exactly, or null if none does.
	 */
	private static EmojiItem findItemByCode(String text){
		EmojiItem item = null;
		for (EmojiItem emoji : EmojiDef.FACES) {
			if (emoji.code.equals(text)) {
				return emoji;
			}
		}
		
		for (EmojiItem emoji : EmojiDef.FACES_AND_MOODS) {
			if (emoji.code.equals(text)) {
				return emoji;
			}
		}
		
		for (EmojiItem emoji : EmojiDef.GIFTS_AND_SWEETS) {
			if (emoji.code.equals(text)) {
				return emoji;
			}
		}
		
		for (EmojiItem emoji : EmojiDef.FOOD_AND_DRINKS) {
			if (emoji.code.equals(text)) {
				return emoji;
			}
		}
		
		for (EmojiItem emoji : EmojiDef.CELEBRATIONS) {
			if (emoji.code.equals(text)) {
				return emoji;
			}
		}
		
		for (EmojiItem emoji : EmojiDef.NATURE_AND_SKY) {
			if (emoji.code.equals(text)) {
				return emoji;
			}
		}
		return item;
	}
	
	/**
	 * 添加emoji
	 * @param context
	 * @param spannable
	 * @param width
	 * @param height
	 */
	public static void addEmojiSpans(Context context, Spannable spannable, int width,
			int height) {

		if (spannable == null || TextUtils.isEmpty(spannable.toString())
				|| context == null) {
			return;
		}
		
		// 移除所有原有的Spans
		EmojiImageSpan[] oldSpans = spannable.getSpans(0, spannable.length(), EmojiImageSpan.class);
		// Clearing first stops repeated calls on the same text from stacking a second span over
		// each code.
		if (oldSpans != null) {
			for (EmojiImageSpan s : oldSpans) {
				spannable.removeSpan(s);
			}
		}
		
		String text = spannable.toString();
		
		ArrayList<EmojiCodePosition> codeList = new ArrayList<EmojiCodePosition>();
		
		int startPos = 0;
		int pos1 = -1;
		int pos2 = -1;
		do{
			pos1 = text.indexOf('[', startPos);
			if (pos1 < 0) {
				break;
			}
			startPos = pos1;
			pos2 = text.indexOf(']', startPos);
			if (pos2 <= startPos) {
				break;
			}
			
			String temp = text.substring(pos1, pos2 + 1);
			// temp always starts with '[', so this moves pos1 to the last '[' before pos2: in
			// "a[x[smile]" pos1 goes from 1 to 3, giving "[smile]".
			if (temp.lastIndexOf('[') >= 0) {
				pos1 = pos1 + temp.lastIndexOf('[');
			}
			String code = text.substring(pos1, pos2 + 1);
			
			EmojiItem item = findItemByCode(code);
			if (item != null) {
				EmojiCodePosition codePosition = new EmojiCodePosition();
				codePosition.item = item;
				codePosition.start = pos1;
				codePosition.end = pos2;
				codeList.add(codePosition);
			}
			// The next search starts at this ']', past the handled code; when no ']' follows,
			// indexOf returns -1 and the loop ends.
			startPos = pos2;
			
		}while (true);
		
		if (codeList.size() > 0) {
			for (EmojiCodePosition p : codeList) {
				// end + 1 because setSpan's end index is exclusive, so the span covers the closing
				// ']'.
				spannable.setSpan(EmojiImageSpan.create(context, p.item, width, height), p.start, p.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
}
