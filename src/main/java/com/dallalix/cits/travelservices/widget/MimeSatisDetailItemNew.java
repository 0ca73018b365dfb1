/*
 * Shows a question whose answers are sub-questions: a title over one MimeSatisDetailItem per entry
 * of subQuesList, added to ll_answer_container. In the editable build with seltype "1", children
 * are linked back to this view. A click in one child then unchecks the others through whenClick,
 * and getResult accepts answers from any subset of children. With any other seltype, the editable
 * children act independently and getResult needs an answer from every child. addSubItem must run
 * before getResult, which reads seltype from the stored bean.
 */
package com.dallalix.cits.travelservices.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travelservices.bean.QuestionCommitBean;
import com.dallalix.cits.travelservices.bean.QuestionGroupBean;

import java.util.ArrayList;

public class MimeSatisDetailItemNew extends LinearLayout implements View.OnClickListener {

    private LayoutInflater mInflater;
    private TextView tv_title;
    private LinearLayout ll_answer_container;

    private QuestionGroupBean mQuestionGroupBean;

    public MimeSatisDetailItemNew(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.l_item_mime_satis_detail_new, this, true);
        tv_title = (TextView) findViewById(R.id.tv_question_title);
        ll_answer_container = (LinearLayout) findViewById(R.id.ll_answer_container);
    }

    public MimeSatisDetailItemNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.l_item_mime_satis_detail_new, this, true);
        tv_title = (TextView) findViewById(R.id.tv_question_title);
        ll_answer_container = (LinearLayout) findViewById(R.id.ll_answer_container);
    }

    public void getView() {
    }

    /**
     * 二维的了
     *
     * @param mQuestionGroupBean void
     */
    public void addSubItem(QuestionGroupBean mQuestionGroupBean) {
        this.mQuestionGroupBean = mQuestionGroupBean;
        tv_title.setText(mQuestionGroupBean.quescode + " " + mQuestionGroupBean.quesname);
        ArrayList<QuestionGroupBean> subQuesList = mQuestionGroupBean.subQuesList;
        if (subQuesList != null) {
            // Only this branch links children to the parent; an unlinked child's onClick never
            // calls whenClick.
            if ("1".equals(mQuestionGroupBean.seltype)){
                for (int i = 0; i < subQuesList.size(); i++) {
                    QuestionGroupBean questionGroupBean = subQuesList.get(i);
                    MimeSatisDetailItem mimeSatisDetailItem = new MimeSatisDetailItem(getContext());
                    mimeSatisDetailItem.addSubItem(questionGroupBean);
                    mimeSatisDetailItem.setMimeSatisDetailItemNew(this);
                    ll_answer_container.addView(mimeSatisDetailItem);
                }
            } else {
                for (int i = 0; i < subQuesList.size(); i++) {
                    QuestionGroupBean questionGroupBean = subQuesList.get(i);
                    MimeSatisDetailItem mimeSatisDetailItem = new MimeSatisDetailItem(getContext());
                    mimeSatisDetailItem.addSubItem(questionGroupBean);
                    ll_answer_container.addView(mimeSatisDetailItem);
                }
            }
        }
    }

    /**
     * 二维的了
     *
     * @param mQuestionGroupBean void
     */
    public void addSubItem(QuestionGroupBean mQuestionGroupBean, ArrayList<QuestionCommitBean> myAnswers) {
        this.mQuestionGroupBean = mQuestionGroupBean;
        tv_title.setText(mQuestionGroupBean.quescode + " " + mQuestionGroupBean.quesname);
        ArrayList<QuestionGroupBean> subQuesList = mQuestionGroupBean.subQuesList;
        if (subQuesList != null) {
            for (int i = 0; i < subQuesList.size(); i++) {
                QuestionGroupBean questionGroupBean = subQuesList.get(i);
                MimeSatisDetailItem mimeSatisDetailItem = new MimeSatisDetailItem(getContext());
                // Children are built read-only from myAnswers. The parent link is set, but their
                // rows have no click listeners, so whenClick is not reached from them.
                mimeSatisDetailItem.addSubItem(questionGroupBean, myAnswers);
                mimeSatisDetailItem.setMimeSatisDetailItemNew(this);
                ll_answer_container.addView(mimeSatisDetailItem);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Clears every child except the clicked one, judged by MimeSatisDetailItem.equals on question
     * group beans, so children whose beans are equal to the clicked one's are also spared.
     * clearAll only unchecks boxes, so typed text in other children stays.
     */
    public void whenClick(View v,MimeSatisDetailItem mMimeSatisDetailItem){
        for (int i = 0; i < ll_answer_container.getChildCount(); i++) {
            // The cast expects every child of ll_answer_container to be a MimeSatisDetailItem,
            // which is what addSubItem adds.
            MimeSatisDetailItem temp = (MimeSatisDetailItem)ll_answer_container.getChildAt(i);
            if (!mMimeSatisDetailItem.equals(temp)){
                temp.clearAll();
            }
        }
    }

    public ArrayList<QuestionCommitBean> getResult(){
        // seltype "1" merges all children's answers and returns null only when none answered, e.g.
        // children with 0, 2 and 0 answers give a list of 2.
        if ("1".equals(mQuestionGroupBean.seltype)){
            ArrayList<QuestionCommitBean> arrayList = new ArrayList<>();
            for (int i = 0; i < ll_answer_container.getChildCount(); i++) {
                MimeSatisDetailItem mimeSatisDetailItem = (MimeSatisDetailItem)ll_answer_container.getChildAt(i);
                ArrayList<QuestionCommitBean> result = mimeSatisDetailItem.getResult();
                if (result.size() != 0){
                    arrayList.addAll(result);
                }
            }
            if (arrayList.size() == 0){
                return null;
            }
            return arrayList;
        } else {
            // Any child with no answer makes the whole result null, e.g. 1, 0 and 3 answers give
            // null, while 1, 1 and 3 give a list of 5.
            ArrayList<QuestionCommitBean> arrayList = new ArrayList<>();
            for (int i = 0; i < ll_answer_container.getChildCount(); i++) {
                MimeSatisDetailItem mimeSatisDetailItem = (MimeSatisDetailItem)ll_answer_container.getChildAt(i);
                ArrayList<QuestionCommitBean> result = mimeSatisDetailItem.getResult();
                if (result.size() == 0){
                    return null;
                }
                arrayList.addAll(result);
            }
            return arrayList;
        }
    }
}
