/*
 * Renders one row per exam for the history section: the exam name and an HTML line built from the
 * replay time and the user's score, on the exam_history_list_item_arrow layout.
 */
package com.alnevia.app.exam;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.common.adapter.BaseListAdapter;
import com.alnevia.common.adapter.ItemTypeSupport;
import com.alnevia.common.adapter.ViewHolder;

import java.util.ArrayList;

public class ExamHistoryAdapter extends BaseListAdapter<ExamBean> {

    public ExamHistoryAdapter(Context context, ArrayList<ExamBean> dataList) {
        super(context, dataList, new ItemTypeSupport<ExamBean>() {
            @Override
            public int getLayoutId(int position, ExamBean obj) {
                return R.layout.exam_history_list_item_arrow;
            }

            @Override
            public int getItemViewType(int position, ExamBean obj) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }


        });
    }

    @Override
    protected void convertItem(ViewHolder holder, ExamBean item) {
        holder.setText(R.id.title, item.getExam_name());
        // The score line is written into the exam_date view of the history layout; no other date
        // text is set on this row.
        TextView subTitle = (TextView) holder.getView(R.id.exam_date);
        // Unlike the answer adapter, the score is not clamped, so a negative value is shown as it
        // is.
        subTitle.setText(Html.fromHtml(context.getString(R.string.label_exam_history_score_des, item.getReplayTime()+"", item.getUser_score()+"")));
    }
}
