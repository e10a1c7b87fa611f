/*
 * Shows login-help entries as question-and-answer rows: a title prefixed with "Q:" and body text
 * parsed from HTML. Rows are recycled through a tag-held holder, and the HTML is parsed again on
 * every bind with the fromHtml overload matching the SDK level.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.LoginHelpItemEntity;

import java.util.List;

/**
 * 登录帮助 列表适配器
 */
public class LoginHelpAdapter extends BaseAdapter{

    private List<LoginHelpItemEntity> items;
    private Context context;

    public LoginHelpAdapter(List<LoginHelpItemEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_login_help_item,null);

            holder.titleView=(TextView)convertView.findViewById(R.id.tv_help_title);
            holder.questionView=(TextView)convertView.findViewById(R.id.tv_help_question);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        String temp=items.get(position).getQuestion();
        // replaceAll treats the pattern as a regex for the exact three-character run of carriage
        // return, line feed and tab. "a\r\n\tb" becomes "ab", while a lone "\r\n" stays.
        String replace = temp.replaceAll("\r\n\t","");
        String question="";

        // Concatenating the parsed Spanned with "Q:" calls its toString, so the title shows as
        // plain text without HTML styling.
        holder.titleView.setText("Q:"+Html.fromHtml(""+items.get(position).getTitle()));

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){ //在API24（Android7.0）版本中，对fromHtml函数 进行了升级，增加了一个 flags类型的参数，即 Html.fromHtml(replace,Html.FROM_HTML_MODE_COMPACT)
            // Converting to String drops the spans too, leaving only the text content of the HTML.
            question=Html.fromHtml(replace,Html.FROM_HTML_MODE_COMPACT).toString();
        }else{
            question=Html.fromHtml(replace).toString();
        }

        holder.questionView.setText(""+question);

        return convertView;
    }

    class ViewHolder{
        TextView titleView;
        TextView questionView;
    }
}
