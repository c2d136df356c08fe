/*
 * Shows one weekday's class timetable for the current class as a grid of morning and afternoon
 * rows, each with a time, a subject and a description cell. ensureUI gathers the 36 TextViews into
 * six row-ordered lists and registers dateReceiver for the "datescourse" action, which onDestroy
 * unregisters. On every onResume, showCourses reads the cached course rows for this week value and
 * the current class id, blanks the grid, and fills it from the first record's morning and
 * afternoon strings. A half whose string equals the msg_no_default resource text stays blank.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.information.CoursReceiveBean;

import java.util.ArrayList;
import java.util.List;

//课程表填充
public class CourserXianShiActivity extends AbstractActivity {
    /**
     * Weekday key that showCourses binds as the week query argument, so it has to be read from the
     * Intent before showCourses first runs.
     */
    String week;
    /**
     * Morning time, subject and description cells; the trailing number is the row index plus one
     * in the lists below.
     */
    TextView amTime1, amTime2, amTime3, amTime4, amTime5, amTime6;
    TextView amCase1, amCase2, amCase3, amCase4, amCase5, amCase6;
    TextView amContent1, amContent2, amContent3, amContent4, amContent5, amContent6;
    TextView pmTime1, pmTime2, pmTime3, pmTime4, pmTime5, pmTime6;
    TextView pmCase1, pmCase2, pmCase3, pmCase4, pmCase5, pmCase6;
    TextView pmContent1, pmContent2, pmContent3, pmContent4, pmContent5, pmContent6;

    /**
     * Rows from the latest query; showCourses clears and refills it on each call and reads only
     * element 0.
     */
    private List courseList = new ArrayList();
    /**
     * Per-column lists with six entries each, in row order: index i in every list is row i, so the
     * fill loops can address a whole row with one index. These are raw lists, so each read casts
     * back to TextView.
     */
    private List amTimeViews = new ArrayList();
    private List amCaseViews = new ArrayList();
    private List amContentViews = new ArrayList();
    private List pmTimeViews = new ArrayList();
    private List pmCaseViews = new ArrayList();
    private List pmContentViews = new ArrayList();

    @Override
    public void ensureUI(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.course_xianshi);

        IntentFilter dateFilter = new IntentFilter();
        dateFilter.addAction("datescourse");
        // dateReceiver is already built here because field initializers run when the object is
        // constructed, before this method; the matching unregisterReceiver is in onDestroy.
        registerReceiver(dateReceiver, dateFilter);

        // getStringExtra returns null when the launching Intent has no "weeks" extra.
        week = getIntent().getStringExtra("weeks");//将tabspec传递过来的参数取出

        amTime1 = (TextView) findViewById(R.id.amtime1);
        amTime2 = (TextView) findViewById(R.id.amtime2);
        amTime3 = (TextView) findViewById(R.id.amtime3);
        amTime4 = (TextView) findViewById(R.id.amtime4);
        amTime5 = (TextView) findViewById(R.id.amtime5);
        amTime6 = (TextView) findViewById(R.id.amtime6);

        // The order of these adds fixes the row mapping that showCourses uses: amTime1 is index 0
        // and amTime6 is index 5.
        amTimeViews.add(amTime1);
        amTimeViews.add(amTime2);
        amTimeViews.add(amTime3);
        amTimeViews.add(amTime4);
        amTimeViews.add(amTime5);
        amTimeViews.add(amTime6);

        amCase1 = (TextView) findViewById(R.id.amcase1);
        amCase2 = (TextView) findViewById(R.id.amcase2);
        amCase3 = (TextView) findViewById(R.id.amcase3);
        amCase4 = (TextView) findViewById(R.id.amcase4);
        amCase5 = (TextView) findViewById(R.id.amcase5);
        amCase6 = (TextView) findViewById(R.id.amcase6);

        amCaseViews.add(amCase1);
        amCaseViews.add(amCase2);
        amCaseViews.add(amCase3);
        amCaseViews.add(amCase4);
        amCaseViews.add(amCase5);
        amCaseViews.add(amCase6);

        amContent1 = (TextView) findViewById(R.id.amcontent1);
        amContent2 = (TextView) findViewById(R.id.amcontent2);
        amContent3 = (TextView) findViewById(R.id.amcontent3);
        amContent4 = (TextView) findViewById(R.id.amcontent4);
        amContent5 = (TextView) findViewById(R.id.amcontent5);
        amContent6 = (TextView) findViewById(R.id.amcontent6);

        amContentViews.add(amContent1);
        amContentViews.add(amContent2);
        amContentViews.add(amContent3);
        amContentViews.add(amContent4);
        amContentViews.add(amContent5);
        amContentViews.add(amContent6);

        pmTime1 = (TextView) findViewById(R.id.pmtime1);
        pmTime2 = (TextView) findViewById(R.id.pmtime2);
        pmTime3 = (TextView) findViewById(R.id.pmtime3);
        pmTime4 = (TextView) findViewById(R.id.pmtime4);
        pmTime5 = (TextView) findViewById(R.id.pmtime5);
        pmTime6 = (TextView) findViewById(R.id.pmtime6);

        pmTimeViews.add(pmTime1);
        pmTimeViews.add(pmTime2);
        pmTimeViews.add(pmTime3);
        pmTimeViews.add(pmTime4);
        pmTimeViews.add(pmTime5);
        pmTimeViews.add(pmTime6);

        pmCase1 = (TextView) findViewById(R.id.pmcase1);
        pmCase2 = (TextView) findViewById(R.id.pmcase2);
        pmCase3 = (TextView) findViewById(R.id.pmcase3);
        pmCase4 = (TextView) findViewById(R.id.pmcase4);
        pmCase5 = (TextView) findViewById(R.id.pmcase5);
        pmCase6 = (TextView) findViewById(R.id.pmcase6);

        pmCaseViews.add(pmCase1);
        pmCaseViews.add(pmCase2);
        pmCaseViews.add(pmCase3);
        pmCaseViews.add(pmCase4);
        pmCaseViews.add(pmCase5);
        pmCaseViews.add(pmCase6);

        pmContent1 = (TextView) findViewById(R.id.pmcontent1);
        pmContent2 = (TextView) findViewById(R.id.pmcontent2);
        pmContent3 = (TextView) findViewById(R.id.pmcontent3);
        pmContent4 = (TextView) findViewById(R.id.pmcontent4);
        pmContent5 = (TextView) findViewById(R.id.pmcontent5);
        pmContent6 = (TextView) findViewById(R.id.pmcontent6);

        pmContentViews.add(pmContent1);
        pmContentViews.add(pmContent2);
        pmContentViews.add(pmContent3);
        pmContentViews.add(pmContent4);
        pmContentViews.add(pmContent5);
        pmContentViews.add(pmContent6);
    }

    @Override
    public void fillData() {
    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void refreshUI(Object data) {
    }

    @Override
    public void loadData(Intent intent) {
        getIntent().getStringExtra("week");
    }

    /**
     * Built with this activity as its argument; it is registered for "datescourse" in ensureUI and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver dateReceiver = new DatesCourseReceiver(this);

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the receiver stops getting broadcasts while the
        // activity is torn down.
        unregisterReceiver(dateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the grid each time the activity comes back to the front, so rows cached while
        // it was hidden are shown.
        showCourses();
    }

    /**
     * Blanks all 36 cells (six lists of six), so no text from an earlier fill survives a partial
     * refill.
     */
    private void clearAllTexts() {
        for (int i = 0; i < amTimeViews.size(); i++) {
            ((TextView) amTimeViews.get(i)).setText("");
        }
        for (int i = 0; i < pmTimeViews.size(); i++) {
            ((TextView) pmTimeViews.get(i)).setText("");
        }
        for (int i = 0; i < amCaseViews.size(); i++) {
            ((TextView) amCaseViews.get(i)).setText("");
        }
        for (int i = 0; i < pmCaseViews.size(); i++) {
            ((TextView) pmCaseViews.get(i)).setText("");
        }
        for (int i = 0; i < amContentViews.size(); i++) {
            ((TextView) amContentViews.get(i)).setText("");
        }
        for (int i = 0; i < pmContentViews.size(); i++) {
            ((TextView) pmContentViews.get(i)).setText("");
        }
    }

    /**
     * Blanks only the 18 afternoon cells; the morning cells keep their text.
     */
    private void clearPmTexts() {
        for (int i = 0; i < pmTimeViews.size(); i++) {
            ((TextView) pmTimeViews.get(i)).setText("");
        }
        for (int i = 0; i < pmCaseViews.size(); i++) {
            ((TextView) pmCaseViews.get(i)).setText("");
        }
        for (int i = 0; i < pmContentViews.size(); i++) {
            ((TextView) pmContentViews.get(i)).setText("");
        }
    }

    /**
     * The two positional arguments bind in order to the two ? marks: week first, then the current
     * class's _id. With no matching row, the grid stays blank after the clears. With several rows,
     * only the first is shown.
     */
    final void showCourses() {
        Classes currentClass = TikidsApp.getInstance().getCurrentClass();

        CoursReceiveBean recv = new CoursReceiveBean();
        ArrayList courses = recv.queryAll(
                CacheManager.getInstance().getReadableDatabase(),
                "week = ? and classId = ?",
                new String[]
                        {week, currentClass._id}
        );

        // Refills the existing list rather than replacing it, so courseList stays the same object.
        courseList.clear();
        courseList.addAll(courses);

        //首先清空所有课程表内容
        clearAllTexts();
        //清空下午课程表内容
        clearPmTexts();
        if (null != courseList && courseList.size() > 0) {
            /*
            *课程数据格式为："课程时间@科目@描述&课程时间@科目@描述&课程时间@科目@描述"，3位数据为1组，组之间用"&"分割,
            *组内用"@"分割. 上下午分别存储.
            * */
            CoursReceiveBean vBean = (CoursReceiveBean) courseList.get(0); // use the first record
            String amContent = vBean.amContent;//上午课程数据
            String pmContent = vBean.pmContent;//下午课程数据

            // There are four cases, decided by whether each half equals the msg_no_default text.
            // Both equal leaves everything blank. Only the morning equal fills the afternoon. Only
            // the afternoon equal fills the morning. Neither equal fills both halves.
            if (getResources().getString(R.string.msg_no_default).equals(amContent)
                    && getResources().getString(R.string.msg_no_default).equals(pmContent)) {
                //上下午课程数据都为默认的无数据字符串
                //清空所有课程表内容
                clearAllTexts();
            } else if (getResources().getString(R.string.msg_no_default).equals(amContent)
                    && !getResources().getString(R.string.msg_no_default).equals(pmContent)) {
                //上午课程数据为默认的无数据字符串
                //清空上午课程表内容
                for (int i = 0; i < amTimeViews.size(); i++) {
                    ((TextView) amTimeViews.get(i)).setText("");
                }
                for (int i = 0; i < amCaseViews.size(); i++) {
                    ((TextView) amCaseViews.get(i)).setText("");
                }
                for (int i = 0; i < amContentViews.size(); i++) {
                    ((TextView) amContentViews.get(i)).setText("");
                }
                //填充下午课程数据
                String pmSplitArray[] = pmContent.split("&");
                // split takes a regular expression, but "&" and "@" have no special meaning there,
                // so they split literally. A string with no "&" gives a single group.
                if (pmSplitArray.length > 0) {
                    for (int i = 0; i < pmSplitArray.length && i < pmTimeViews.size(); i++) {
                        // Group i goes to row i. Groups beyond the last row are not shown.
                        String splitArray[] = pmSplitArray[i].split("@");
                        if (splitArray.length > 0) {
                            // The part count decides how many cells of row i are set: 1 sets the
                            // time, 2 adds the subject, 3 adds the description. Any other count,
                            // such as 4 parts, sets nothing, so the row stays blank from the
                            // earlier clear. split drops trailing empty strings, so "14:00@Art@"
                            // gives 2 parts and fills only the time and subject.
                            if (splitArray.length == 1) {
                                ((TextView) pmTimeViews.get(i)).setText(splitArray[0]);
                            } else if (splitArray.length == 2) {
                                ((TextView) pmTimeViews.get(i)).setText(splitArray[0]);
                                ((TextView) pmCaseViews.get(i)).setText(splitArray[1]);
                            } else if (splitArray.length == 3) {
                                ((TextView) pmTimeViews.get(i)).setText(splitArray[0]);
                                ((TextView) pmCaseViews.get(i)).setText(splitArray[1]);
                                ((TextView) pmContentViews.get(i)).setText(splitArray[2]);
                            }
                        }
                    }
                }
            } else if (!getResources().getString(R.string.msg_no_default).equals(amContent)
                    && getResources().getString(R.string.msg_no_default).equals(pmContent)) {
                //只显示上午的内容，下午课程数据为默认的无数据字符串
                clearPmTexts();

                // Same parsing as the afternoon-only branch, writing into the morning lists
                // instead.
                String amSplitArray[] = amContent.split("&");
                if (amSplitArray.length > 0) {
                    // Bounding by both lengths keeps i inside the six-entry lists. For example, 8
                    // morning groups fill rows 0 to 5, and the last two are dropped.
                    for (int i = 0; i < amSplitArray.length && i < amTimeViews.size(); i++) {
                        // An empty group, as between "&&", splits into one empty part and writes
                        // "" into that row's time cell.
                        String splitArray[] = amSplitArray[i].split("@");
                        if (splitArray.length > 0) {
                            if (splitArray.length == 1) {
                                ((TextView) amTimeViews.get(i)).setText(splitArray[0]);
                            } else if (splitArray.length == 2) {
                                ((TextView) amTimeViews.get(i)).setText(splitArray[0]);
                                ((TextView) amCaseViews.get(i)).setText(splitArray[1]);
                            } else if (splitArray.length == 3) {
                                ((TextView) amTimeViews.get(i)).setText(splitArray[0]);
                                ((TextView) amCaseViews.get(i)).setText(splitArray[1]);
                                ((TextView) amContentViews.get(i)).setText(splitArray[2]);
                            }
                        }
                    }
                }
            } else {
                //上下午都有课程数据
                String amSplitArray[] = amContent.split("&");
                // Both halves are parsed on their own with the same rules, morning first and then
                // afternoon. The number of groups in one half never affects the rows of the other.
                if (amSplitArray.length > 0) {
                    for (int i = 0; i < amSplitArray.length && i < amTimeViews.size(); i++) {
                        String splitArray[] = amSplitArray[i].split("@");
                        if (splitArray.length > 0) {
                            if (splitArray.length == 1) {
                                ((TextView) amTimeViews.get(i)).setText(splitArray[0]);
                            } else if (splitArray.length == 2) {
                                ((TextView) amTimeViews.get(i)).setText(splitArray[0]);
                                ((TextView) amCaseViews.get(i)).setText(splitArray[1]);
                            } else if (splitArray.length == 3) {
                                ((TextView) amTimeViews.get(i)).setText(splitArray[0]);
                                ((TextView) amCaseViews.get(i)).setText(splitArray[1]);
                                ((TextView) amContentViews.get(i)).setText(splitArray[2]);
                            }
                        }
                    }
                }
                String pmSplitArray[] = pmContent.split("&");
                if (pmSplitArray.length > 0) {
                    for (int i = 0; i < pmSplitArray.length && i < pmTimeViews.size(); i++) {
                        String splitArray[] = pmSplitArray[i].split("@");
                        if (splitArray.length > 0) {
                            if (splitArray.length == 1) {
                                ((TextView) pmTimeViews.get(i)).setText(splitArray[0]);
                            } else if (splitArray.length == 2) {
                                ((TextView) pmTimeViews.get(i)).setText(splitArray[0]);
                                ((TextView) pmCaseViews.get(i)).setText(splitArray[1]);
                            } else if (splitArray.length == 3) {
                                ((TextView) pmTimeViews.get(i)).setText(splitArray[0]);
                                ((TextView) pmCaseViews.get(i)).setText(splitArray[1]);
                                ((TextView) pmContentViews.get(i)).setText(splitArray[2]);
                            }
                        }
                    }
                }
            }
        }
    }
}
