/*
 * Fills each row of a language list with the language name and two proficiency labels. Taps on a
 * row's delete and edit text views go to one shared listener. The listener tells the two actions
 * apart by a code string and also receives the row position and the language id.
 */
package com.elbelia.module.languageSkills;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.LanguageSikllItemHolder;
import com.elbelia.bean.OnBtnEditClickListener;
import com.elbelia.utils.CommonAdapter;
import com.elbelia.utils.ViewHolder;

import java.util.List;

public class LanguageSkillsAdapter extends CommonAdapter<LanguageSikllItemHolder> {

    /**
     * Receives both delete and edit taps. It must not be null, because the click handlers call it
     * without checking.
     */
    private OnBtnEditClickListener listener;

    public LanguageSkillsAdapter(Context context, List<LanguageSikllItemHolder> mDatas, int layoutid,
                                 OnBtnEditClickListener listener) {
        super(context, mDatas, layoutid);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final LanguageSikllItemHolder itemHolder, final int position) {

        String ls = "", rw = "";

        if (itemHolder.getListenAndSpeak().equals("1")) {
            ls = "一般";
        } else if (itemHolder.getListenAndSpeak().equals("2")) {
            ls = "良好";
        } else if (itemHolder.getListenAndSpeak().equals("3")) {
            ls = "熟练";
        } else if (itemHolder.getListenAndSpeak().equals("4")) {
            ls = "精通";
        }

        if (itemHolder.getReadAndWrite().equals("1")) {
            rw = "一般";
        } else if (itemHolder.getReadAndWrite().equals("2")) {
            rw = "良好";
        } else if (itemHolder.getReadAndWrite().equals("3")) {
            rw = "熟练";
        } else if (itemHolder.getReadAndWrite().equals("4")) {
            rw = "精通";
        }

        holder.setText2(R.id.tv_language_item_type, itemHolder.getCN_ForeignLanguage())
                .setText2(R.id.tv_language_item_ts, "听说：" + ls)
                .setText2(R.id.tv_language_item_dx, "读写：" + rw);

        ((TextView) holder.findView(R.id.tv_language_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Code "0" marks delete. position and itemHolder are the final values captured
                // when this row was bound.
                listener.onClickListener("0", position, itemHolder.getForeignLanguageID());

            }
        });

        ((TextView) holder.findView(R.id.tv_language_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Code "1" marks edit, with the same position and language id.
                listener.onClickListener("1", position, itemHolder.getForeignLanguageID());
            }
        });
    }
}
