/*
 * Turns a string into a SpannableString for a TextView. A single [URL]{json}[/URL] block becomes
 * tappable text that opens the json's url through an ACTION_VIEW intent, and a string without such
 * a block is rendered as HTML. The json's text replaces the whole block, UrlClickSpan carries the
 * url, and NoUnderlineSpan turns the underline off in the paint for the link text. Any parse or
 * color error yields null instead of a result.
 */
package com.lz.localgameshuqiang.utils.html;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.net.URLDecoder;

import org.json.JSONObject;

public class HtmlTextUtil {
  /**
   * Returns null on empty input, a null context or any exception. For example, Go
   * [URL]{"text":"here","url":"x"}[/URL] now becomes Go here now, with here clickable and colored
   * #0000ff unless the json gives a color.
   */
  public static SpannableString createLinkText( Context act, String htmldata) {
    if (TextUtils.isEmpty(htmldata) || act==null){
      return null;
    }
    SpannableString linkText = null;
    try {
      if (htmldata.contains("[URL]") && htmldata.contains("[/URL]")){
        int startIndex = htmldata.indexOf("[URL]");
        int endIndex = htmldata.indexOf("[/URL]");
        // The +5 skips the five characters of [URL], and only the first block is handled. A [/URL]
        // that comes before [URL] makes substring throw, which returns null.
        String info = htmldata.substring(startIndex+5,endIndex);
        JSONObject jsonObject =  new JSONObject(info);
        String text = "";
        String url = "";
        String color = "#0000ff";

        if (jsonObject.has("text")){
          text = jsonObject.getString("text");
        }

        if (jsonObject.has("url")){
          url = jsonObject.getString("url");
        }

        if (jsonObject.has("color")){
          color = jsonObject.getString("color");
        }

        // The +6 skips the six characters of [/URL]. Text outside the block keeps its raw form and
        // is not passed through Html.fromHtml.
        String htmlText = htmldata.substring(0,startIndex)+text+htmldata.substring(endIndex+6);
        linkText = new SpannableString(htmlText);

        // The spans go on the first occurrence of the link text in the rebuilt string.
        int s = htmlText.indexOf(text);
        int e = s+text.length();
        if (s!=-1){
          linkText.setSpan(new UrlClickSpan(act,url),s,e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          if (!TextUtils.isEmpty(color)){
            // Decoding lets the color arrive percent-encoded, such as %23ff0000 for #ff0000. A
            // string that parseColor cannot read throws, and the method returns null.
            color =  URLDecoder.decode(color);
            linkText.setSpan(new ForegroundColorSpan(Color.parseColor(color)),s,e,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          }
          linkText.setSpan(new NoUnderlineSpan(),s,e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
          linkText = new SpannableString(Html.fromHtml(htmldata));
        }
      }else{
        linkText = new SpannableString(Html.fromHtml(htmldata));
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    };
    return linkText;
  }



  public static class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
      tp.setUnderlineText(false);
    }
  }

  public static class UrlClickSpan extends ClickableSpan implements View.OnClickListener {

    public String url;
    public Context context;
    public UrlClickSpan(Context act,String url) {
      this.url = url;
      context = act;
    }

    /**
     * Clicks reach this through a movement method such as LinkMovementMethod set on the TextView.
     * The one onClick serves both ClickableSpan and View.OnClickListener. A failure to start the
     * activity is caught and printed.
     */
    @Override
    public void onClick(View widget) {
      //此处处理点击事件
      try {
        if (context != null) {
          TextUtils.isEmpty(url);
        }
        Intent i = new Intent();
        // The url is percent-decoded before parsing, so an encoded url in the json still opens.
        i.setData(Uri.parse(URLDecoder.decode(url)));// Url 就是你要打开的网址
        i.setAction("android.intent.action.VIEW");
        context.startActivity(i);

      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }
}
