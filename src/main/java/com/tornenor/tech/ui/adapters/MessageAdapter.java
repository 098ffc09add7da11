/*
 * Binds messages into rows with a formatted time and text whose tags become styled spans, some of
 * them clickable. Message text may contain {key} placeholders. replaceTags swaps each one for the
 * matching tag's value and records where that value lands by writing start and end offsets back
 * into the tag. bindMessage then reads those offsets to place one span per tag, and
 * LinkMovementMethod on the TextView lets the spans receive taps. Without tags, the raw content is
 * shown as plain text.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.JumperPage;
import com.tornenor.tech.beans.MessageListBean;
import com.tornenor.tech.beans.MessageListBean.MessageListData.MessagesDetail.TagsBean;
import com.tornenor.tech.utils.ColorParser;
import com.tornenor.tech.utils.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean.MessageListData.MessagesDetail, BaseViewHolder>{

    public MessageAdapter(@Nullable List<MessageListBean.MessageListData.MessagesDetail> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.MessageListData.MessagesDetail item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder helper, MessageListBean.MessageListData.MessagesDetail item){
        if(item == null){
            return;
        }

        helper.setText(R.id.time, DateUtils.formatDateTime(new Date(item.getTime())));

        String content = item.getContent();
        List<TagsBean> tags = item.getTags();
        if(tags == null || tags.isEmpty()){
            helper.setText(R.id.content, item.getContent());
        } else {
            // Must run before the SpannableString is built, since it both produces the final text
            // and fills in the offsets the span loop reads.
            content =  replaceTags(item, content, tags);

            SpannableString spannableString = new SpannableString(content);

            for (TagsBean ts : tags) {
                final String color = ts.getColor();
                int start = ts.getStart();
                int end = ts.getEnd();

                final JumperPage jumperPage = ts.getJumperpage();
                if(jumperPage != null){
                    // Tags with a jump target open it on tap and draw in the tag's color, or in
                    // color_3 when the tag has no color, without an underline.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            jumperPage.jumper(mContext);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            int default_color = mContext.getResources().getColor(R.color.color_3);
                            ds.setColor(TextUtils.isEmpty(color) ? default_color : ColorParser.parseColor(color));
                            ds.setUnderlineText(false);
                        }
                    }, start, end, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    // Tags without a jump target still get a ClickableSpan with a no-op click, so
                    // they take the link color from super.updateDrawState but lose the underline.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }

                    }, start, end, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            TextView text = helper.getView(R.id.content);
            text.setText(spannableString);
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    private String replaceTags(MessageListBean.MessageListData.MessagesDetail item, String content, List<MessageListBean.MessageListData.MessagesDetail.TagsBean> tags) {
        // Captures the text between braces, e.g. "name" from "{name}".
        String regular = "\\{([^\\}]+)\\}";
        Pattern p = Pattern.compile(regular);
        // The matcher walks the original text, while content is rewritten as placeholders are
        // replaced.
        Matcher m = p.matcher(content);
        while (m.find()) {
            final String group = m.group(1);
            // Any exception in here, such as one from a null tag value, is printed, and matching
            // continues with the next placeholder.
            try {
                for (int i = 0; i < tags.size(); i++) {
                    TagsBean ts = tags.get(i);
                    if (TextUtils.equals(ts.getKey(), group)) {
                        String value = ts.getValue();

                        // Offsets come from the partly replaced text, so they match the final
                        // string. Example: "Hi {a}, see {b}" with a="Ann" and b="here" gives a
                        // 3..6 and content "Hi Ann, see {b}", then b 12..16 and final text "Hi
                        // Ann, see here".
                        int start = content.indexOf("{" + group + "}");
                        if (start < 0) {
                            continue;
                        }
                        int end = start + value.length();

                        ts.setStart(start);
                        ts.setEnd(end);

                        // replace swaps every occurrence of the placeholder, while start records
                        // only the first one.
                        content = content.replace("{" + group + "}", value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }


    /**
     * A ClickableSpan that opens a JumperPage given later; taps before setJumperPage, or after it
     * was given null, do nothing.
     */
    private class JumperSpan extends ClickableSpan{

        private JumperPage jumperPage;

        public JumperSpan() {
        }

        public void setJumperPage(JumperPage jumperPage){
            this.jumperPage = jumperPage;
        }

        @Override
        public void onClick(View view) {
            if(jumperPage != null){
                jumperPage.jumper(mContext);
            }
        }

    }

}
