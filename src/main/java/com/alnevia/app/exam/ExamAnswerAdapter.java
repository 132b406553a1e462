/*
 * Renders one row per exam for the answer section: the exam name, a start-to-end date label and an
 * HTML subtitle built from the user's score and remaining attempts. All rows use the single
 * exam_list_item_arrow layout.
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

public class ExamAnswerAdapter extends BaseListAdapter<ExamBean> {

    public ExamAnswerAdapter(Context context, ArrayList<ExamBean> dataList) {
        super(context, dataList, new ItemTypeSupport<ExamBean>() {
            @Override
            public int getLayoutId(int position, ExamBean obj) {
                return R.layout.exam_list_item_arrow;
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

    /**
     * Returns the same single view type that the ItemTypeSupport reports, so every row reuses one
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void convertItem(ViewHolder holder, ExamBean item) {
        holder.setText(R.id.title, item.getExam_name());
        holder.setText(R.id.exam_date, context.getString(R.string.label_exam_date, item.getExam_start_date(), item.getExam_end_date()));
        TextView subTitle = (TextView) holder.getView(R.id.subtitle);
        int userScore = item.getUser_score();
        // A score below zero, such as the -1 that ExamListActivity treats as unanswered, is shown
        // as 0.
        if (userScore < 0) {
            userScore = 0;
        }
        // Remaining attempts are 3 minus answer_times, so 1 attempt used shows 2. Both numbers are
        // passed as strings into the string resource, and Html.fromHtml renders its markup.
        subTitle.setText(Html.fromHtml(context.getString(R.string.label_exam_score_des, userScore + "", (3 - item.getAnswer_times()) + "")));
    }
}
