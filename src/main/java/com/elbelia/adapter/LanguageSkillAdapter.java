/*
 * Formats language-skill entries for a list through CommonAdapter, which supplies the row handling
 * and calls convert for each item.
 */
package com.elbelia.adapter;

import android.content.Context;

import com.elbelia.R;
import com.elbelia.bean.LanguageSikllItemHolder;
import com.elbelia.utils.CommonAdapter;
import com.elbelia.utils.ViewHolder;

import java.util.List;

public class LanguageSkillAdapter extends CommonAdapter<LanguageSikllItemHolder> {
    public LanguageSkillAdapter(Context context, List<LanguageSikllItemHolder> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, LanguageSikllItemHolder item, int position) {
        // Builds one line from the language name and the 听说 and 读写 levels, separated by runs of
        // eight spaces.
        holder.setText2(R.id.tv_preview_major_skill_item,
                item.getCN_ForeignLanguage()+"        "
                        +"听说："+item.getListenAndSpeak()
                        +"        "
                        +"读写："+item.getReadAndWrite());
    }

}
