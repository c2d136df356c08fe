/*
 * Shows the current class's students as a list or a two-column grid, with a header of attendance
 * counts taken from cached rollbook records, and a ViewFlipper that switches between this overview
 * (child 0) and one student's detail page (child 1). onCreate picks the adapter from a checkbox
 * and builds seven week labels, and onResume reloads and sorts the students, recounts attendance
 * and sends a load task. onResult reloads the students when a class is delivered. The static
 * ConstantUtils.isGoToMain flag tells back handling whether the detail page is open, and needReset
 * keeps onResume from leaving the detail page after an image has been picked or cropped.
 */
package com.talrotec.tikids.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.analytics.agent.ErrorLogger;
import com.framework.activity.AbstractActivity;
import com.framework.base.ibase.OnTabActivityResultListener;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.ResultCallback;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.net.AttendanceProtocol;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.MediaCaptureHelper;
import com.talrotec.tikids.utils.StudentMemberComparator;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class MyGrades extends AbstractActivity implements OnTabActivityResultListener, ResultCallback {
   TextView tvClassName, tvRollbookStuCount, tvRollbookSummary, tvLeaveStu, tvStuName, tvRollbookDetail, tvClassesName, // 学生信息
         tvUserName, tvAge, tvGender, tvNation, tvOrigin, tvClass, tvEnrollDate, tvFather, tvMother, tvAddress, tvEmail,
         tvMemo, tvLeft, tvRight;
   ImageView userIcon, selectImage;
   GridView gridView;
   ViewFlipper viewFlipper;
   LayoutInflater inflater;
   RelativeLayout updateIconLayout;
   Student selectedStudent;
   List<Student> students = new ArrayList<Student>();
   Classes classes = null;
   StudentMemberComparator studentComparator = new StudentMemberComparator();
   String currentDate;
   List weekLabels;
   // 统计变量
   int totalCount = 0, normalCount = 0, inCount = 0, outCount = 0, leaveCount = 0, inSchoolCount = 0;
   int selectedDay = 0;
   boolean needReset = true;
   BaseAdapter adapter;
   CheckBox updateUiCheckBox;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mygrades_main);
      classes = TikidsApp.getInstance().getCurrentClass();

      tvLeft = (TextView) findViewById(R.id.tv_left);
      tvRight = (TextView) findViewById(R.id.tv_right);
      tvLeft.setVisibility(View.GONE);
      tvRight.setVisibility(View.GONE);
      tvClassName = (TextView) findViewById(R.id.tv_mygrades_main_top_classname);
      tvRollbookStuCount = (TextView) findViewById(R.id.tv_mygrades_main_top_rollbook_stucount);
      tvRollbookSummary = (TextView) findViewById(R.id.tv_mygrades_main_top_rollbookmsg);
      tvLeaveStu = (TextView) findViewById(R.id.tv_mygrades_main_top_leavestu);
      tvLeaveStu.setMovementMethod(ScrollingMovementMethod.getInstance());

      viewFlipper = (ViewFlipper) findViewById(R.id.vf_myclass_flipper);
      gridView = (GridView) findViewById(R.id.gv_myclass_main);

      inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      currentDate = AppUtils.getCurrentDate();
      // The week of today's date is expanded into seven dates, Monday first, and each is turned
      // into a month-day label in weekLabels, which the constructor has already created.
      List<java.util.Date> dateList = getWeekDates(parseDate(currentDate, "yyyy-MM-dd"));
      for (java.util.Date date : dateList) {
         String dateStr;
         if (date == null) {
            dateStr = "";
         } else {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            if (month.length() == 1) {
               month = "0" + month;
            }
            String day = Integer.toString(calendar.get(Calendar.DATE));
            if (day.length() == 1) {
               day = "0" + day;
            }
            String hour = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
            if (hour.length() == 1) {
               hour = "0" + hour;
            }
            String minute = Integer.toString(calendar.get(Calendar.MINUTE));
            if (minute.length() == 1) {
               minute = "0" + minute;
            }
            // Month and day are zero-padded, so day 2 of March becomes "03-02" once the year and
            // dash are cut off; java.sql.Date.toString also prints yyyy-MM-dd, so substring(5)
            // keeps only MM-dd.
            dateStr = year + "-" + month + "-" + day;
         }
         weekLabels.add(parseSqlDate(dateStr).toString().substring(5));
      }

      // 添加列表或者网格显示方式设置
      updateUiCheckBox = (CheckBox) findViewById(R.id.cb_mygrades_updateui);
      // The checkbox state when the screen is created picks the layout: one column with the list
      // adapter, or two columns with the grid adapter.
      if (updateUiCheckBox.isChecked()) {
         adapter = new GradesListAdapter(this);
         gridView.setNumColumns(1);
      } else {
         adapter = new GradesGridAdapter(this);
         gridView.setNumColumns(2);
      }
      gridView.setAdapter(adapter);
      // A Handler created on the main thread posts the refresh runnable to its queue, so it runs
      // only after onCreate has returned.
      Handler handler = new Handler();
      handler.post(new MyGradesRefreshRunnable(this));
      updateUiCheckBox.setOnCheckedChangeListener(new MyGradesLayoutToggleListener(this));
   }

   @Override
   public void loadData(Intent intent) {
   }

   @Override
   public void ensureUI(Bundle savedInstanceState) {
   }

   @Override
   public void fillData() {
   }

   @Override
   public void refreshUI(Object record) {
   }

   @Override
   public void refreshUI() {
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The class is read again on each resume, so a class change made elsewhere shows up here;
      // with no current class the list stays empty.
      classes = TikidsApp.getInstance().getCurrentClass();
      students.clear();
      if (classes != null) {
         students.addAll(DataCache.getInstance().getStudentByClassesId(classes));
         Collections.sort(students, studentComparator);
      }
      // needReset is false right after onActivityResult handled a picked or cropped image, so the
      // detail page stays open instead of flipping back to the overview.
      if (needReset) {
         viewFlipper.setDisplayedChild(0);
      }
      adapter.notifyDataSetChanged();
      // refreshStats reads the students list, so it must run after the list has been reloaded
      // above.
      refreshStats();
      sendTask(new MyGradesLoadTask(this, new AttendanceProtocol(), DataCache.getMyClasses()), false);

   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);

   }

   /**
    * 把String类型的时间转换成数据库兼容的java.sql.Date类型
    * 
    * @param dateStr
    *           String类型的时间变量
    * @return java.sql.Date类型的时间变量
    */
   private java.sql.Date parseSqlDate(String dateStr) {
      // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d; any other input is logged and null is
      // returned.
      java.sql.Date result = null;
      try {
         result = java.sql.Date.valueOf(dateStr);
      } catch (IllegalArgumentException e) {
         new Exception("日期格式不对。输入的日期为---" + dateStr);
         ErrorLogger.log(this, e.toString());
      }
      return result;
   }

   /**
    * 按指定的日期格式解析字符串
    * 
    * @param formatStr
    *           时间格式
    * @param text
    *           需要解析的字符串
    * @return 将字符串类型的解析为Date类型
    */
   private java.util.Date parseDate(String text, String formatStr) {
      SimpleDateFormat sdf;
      java.util.Date result = null;
      // Empty text or the literal string "null" gives null without parsing; an empty or null
      // format falls back to yyyy-MM-dd.
      if (!StringUtils.isEmpty(text) && !"null".equals(text)) {
         if (formatStr != null && !formatStr.equals("")) {
            sdf = new SimpleDateFormat(formatStr);
         } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
         }
         try {
            // A parse failure is logged and null is returned, so callers get null both for blank
            // and for bad input.
            result = sdf.parse(text);
         } catch (ParseException e) {
            e.printStackTrace();
            ErrorLogger.log(this, e.toString());
         }
      }
      return result;
   }

   /**
    * Returns a Vector of seven Dates for the week holding the given date, running Monday to
    * Sunday.
    */
   private static List getWeekDates(java.util.Date date) {
      Calendar cl = Calendar.getInstance();
      cl.setTime(date);

      int day = cl.get(Calendar.DATE);
      int week = cl.get(Calendar.DAY_OF_WEEK);

      List result = new Vector();
      for (int i = 0; i < 7; i++) {
         // A fresh Calendar is used for each day, so the offset set for one day never carries over
         // to the next.
         Calendar ccl = Calendar.getInstance();
         ccl.setTime(date);
         // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so (week + 5) % 7 is the number of
         // days since that week's Monday. Example: Wednesday the 10th gives 10 - 2 = 8, so the
         // dates run from the 8th to the 14th. On a Sunday (week 1) the range ends that day.
         // Out-of-range values like 0 or -2 roll into the next or previous month because Calendar
         // is lenient by default.
         ccl.set(Calendar.DATE, day - (week + 5) % 7 + i);
         result.add(ccl.getTime());
      }
      return result;
   }

   public void onclick(View v) {
      // The detail page's back button flips to the overview and sets isGoToMain, so the next
      // system back press goes to confirmExit.
      switch (v.getId()) {
         case R.id.bt_wdbj_ckxq_fanhui:// 返回
            viewFlipper.setOutAnimation(this, R.anim.fade_out);
            viewFlipper.setDisplayedChild(0);
            ConstantUtils.isGoToMain = true;
            break;
      }
   }

   /**
    * 裁剪图片
    * 
    * @param uri
    */
   private void cropImage(Uri uri) {
      // The crop asks for a square result of 125 by 125 pixels returned inline as a bitmap; it
      // starts request code 3, which onActivityResult handles by putting the bitmap into userIcon.
      Intent cropIntent = new Intent("com.android.camera.action.CROP");
      cropIntent.setDataAndType(uri, "image/*");
      cropIntent.putExtra("crop", "true");
      // 宽高比例
      cropIntent.putExtra("aspectX", 1);
      cropIntent.putExtra("aspectY", 1);

      // 输出图片大小
      cropIntent.putExtra("outputX", 125);
      cropIntent.putExtra("outputY", 125);

      // 标识返回data数据
      cropIntent.putExtra("return-data", true);

      startActivityForResult(cropIntent, 3);

   }

   /**
    * 查找学生详情页的控件
    */
   void initDetailViews() {
      // Looks up the detail page views and wires the avatar area to a photo-source listener; it
      // must run before showStudent, which writes to all of these fields.
      userIcon = (ImageView) findViewById(R.id.iv_wdbj_ckxq_usericon);
      selectImage = (ImageView) findViewById(R.id.iv_select_image);
      updateIconLayout = (RelativeLayout) findViewById(R.id.rl_mygrades_update_icon);
      tvUserName = (TextView) findViewById(R.id.tv_myclass_username);
      tvAge = (TextView) findViewById(R.id.tv_myclass_age);
      tvGender = (TextView) findViewById(R.id.tv_myclass_gender);
      tvNation = (TextView) findViewById(R.id.tv_myclass_minzu);
      tvOrigin = (TextView) findViewById(R.id.tv_myclass_jiguan);
      tvClass = (TextView) findViewById(R.id.tv_myclass_banji);
      tvEnrollDate = (TextView) findViewById(R.id.tv_myclass_rysj);
      tvFather = (TextView) findViewById(R.id.tv_myclass_fuqin);
      tvMother = (TextView) findViewById(R.id.tv_myclass_muqin);
      tvAddress = (TextView) findViewById(R.id.tv_myclass_address);
      tvEmail = (TextView) findViewById(R.id.tv_myclass_email);
      tvMemo = (TextView) findViewById(R.id.tv_myclass_beizhu);
      tvStuName = (TextView) findViewById(R.id.tv_mygrades_details_stuname);
      tvRollbookDetail = (TextView) findViewById(R.id.tv_mygrades_details_sturollbookmsg);
      tvClassesName = (TextView) findViewById(R.id.tv_mygrades_details_classesname);
      updateIconLayout.setOnClickListener(new PhotoSourceClickListener(this));
   }

   /**
    * 从系统相册/照相中获取的bitmap
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only successful results are handled; a cancelled pick or crop changes nothing and leaves
      // needReset as it was.
      if (resultCode == RESULT_OK) {
         switch (requestCode) {
            case 1:
               // Request 1 brings back a picked image URI, which goes straight to the crop step.
               Uri uri = data.getData();
               cropImage(uri);
               break;
            case 3:
               // A crop result without data returns early, skipping both the needReset change and
               // the super call.
               if (data != null) {
                  Bundle bundle = data.getExtras();
                  if (bundle != null) {
                     Bitmap bitmap = bundle.getParcelable("data");
                     userIcon.setImageBitmap(bitmap);
                  }
                  break;
               }
               return;
            // Request 100 is a capture handled by MediaCaptureHelper. The saved file is cropped,
            // and a media-scanner broadcast asks for the new file to be scanned so it shows up.
            case 100:
               FileInfo fi = MediaCaptureHelper.handleActivityResult(this, requestCode, resultCode, data);
               if (fi != null) {
                  Uri filePath_en = Uri.fromFile(new File(fi.path()));
                  cropImage(filePath_en);
                  // 将文件扫描到媒体库
                  String path = Environment.getExternalStorageDirectory().toString();
                  sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, filePath_en));
               }
               break;
         }
         // Marks that the next onResume must not flip back to the overview, so the detail page
         // stays open after the picker or camera closes.
         needReset = false;
         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   /**
    * 刷新统计
    */
   public final void refreshStats() {
      // All counters are reset first, because they are fields and would otherwise add onto the
      // last refresh.
      totalCount = 0;
      normalCount = 0;
      inCount = 0;
      inSchoolCount = 0;
      outCount = 0;
      leaveCount = 0;
      StringBuffer leaveBuffer = new StringBuffer();
      classes = TikidsApp.getInstance().getCurrentClass();
      int count = students == null ? 0 : students.size();
      // Each rollbook entry is expected to have a String key and a RollbookBean value; with no
      // current class an empty table is used and every count stays zero.
      Hashtable hash = classes == null ? new Hashtable() : DataCache.getInstance().getRollbookStudent(classes);
      for (String key : (Set<String>) hash.keySet()) {
         RollbookBean bean = (RollbookBean) hash.get(key);
         // A record may count in more than one bucket: one with an outTime and isVacate 1 adds to
         // both outCount and leaveCount.
         if (StringUtils.isNotBlank(bean.inTime) && StringUtils.isBlank(bean.outTime)) {
            inCount++;
         }
         if (StringUtils.isNotBlank(bean.outTime)) {
            outCount++;
         }
         if (bean.isVacate == 1) {
            leaveCount++;
            leaveBuffer.append(bean.fdName);
            leaveBuffer.append("、");
         }
      }
      // 去掉末尾的分隔符
      leaveBuffer.setLength(leaveBuffer.length() == 0 ? 0 : leaveBuffer.length() - 1);
      totalCount = count;
      // Normal students are the ones with no in, out or leave record, for example 30 students with
      // 12 in, 5 out and 3 on leave give 30 - 12 - 3 - 5 = 10; those in school are 12 - 5 = 7.
      normalCount = totalCount - inCount - leaveCount - outCount;
      inSchoolCount = inCount - outCount;

      if (classes != null) {
         tvClassName.setText(classes.fdClassName);
         tvRollbookStuCount.setText(String.format(getResources().getString(R.string.mygrades_main_top_rollbook), classes.lStudentCount));
      }
      tvRollbookSummary.setText(String.format(getResources().getString(R.string.mygrades_main_top_rollbook2), normalCount, inCount, outCount,
            leaveCount));
      // The leave names and their side labels are shown only when at least one student is on
      // leave.
      if (leaveCount == 0) {
         tvLeft.setVisibility(View.GONE);
         tvRight.setVisibility(View.GONE);
         tvLeaveStu.setVisibility(View.GONE);
      } else {
         tvLeft.setVisibility(View.VISIBLE);
         tvLeaveStu.setText(leaveBuffer.toString());
         tvLeaveStu.setVisibility(View.VISIBLE);
         tvRight.setVisibility(View.VISIBLE);
      }
   }

   /**
    * 显示具体信息
    * @param student 学生
    * 
    */
   public final void showStudent(Student student) {
      // 展示圆角头像
      Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.myclass_usericon)).getBitmap();
      // The placeholder icon is drawn into a transparent bitmap of the same size: a rounded
      // rectangle with corner radius 70 is filled first, and SRC_IN then keeps the icon's pixels
      // only inside that shape.
      Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      RectF rectf = new RectF(rect);
      paint.setAntiAlias(true);// 抗锯齿
      canvas.drawARGB(0, 0, 0, 0);
      canvas.drawRoundRect(rectf, 70, 70, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, rect, rect, paint);
      userIcon.setImageBitmap(output);
      // 加载学生头像
      AppUtils.loadImage(userIcon, viewFlipper, student.fdImagePath);
      tvStuName.setText(student.fdName);

      // 考勤状态
      RollbookBean b = new RollbookBean();
      // The cached database is searched for a rollbook row whose _id matches the student's _id;
      // with no match a new, unfilled bean is used.
      List list = b.queryAll(CacheManager.getInstance().getReadableDatabase(), "_id=?", new String[] { student._id });
      RollbookBean bb = list != null && list.size() > 0 ? ((RollbookBean) list.get(0)) : b;
      // The branches are checked in order, so an outTime wins over leave: a record with both an
      // outTime and isVacate 1 shows the out state.
      if (StringUtils.isBlank(bb.inTime) && StringUtils.isBlank(bb.outTime) && bb.isVacate == 0) {
         tvRollbookDetail.setText(getResources().getString(R.string.rollbookstate_notIn));
      } else if (StringUtils.isNotBlank(bb.outTime)) {
         tvRollbookDetail.setText(getResources().getString(R.string.rollbookstate_chu));
      } else if (bb.isVacate == 1) {
         tvRollbookDetail.setText(getResources().getString(R.string.rollbookstate_leave));
      } else if (StringUtils.isNotBlank(bb.inTime) && StringUtils.isBlank(bb.outTime)) {
         tvRollbookDetail.setText(getResources().getString(R.string.rollbookstate_ru));
      }
      tvClassesName.setText(student.className);
      tvUserName.setText(student.fdName);
      // In Chinese the number comes before the age word; in other languages the age word comes
      // first.
      if (DataCache.getInstance().getCurrentLanguage().equals("zh")) {
         tvAge.setText(AppUtils.calculateAge(student.fdBirthDate) + getResources().getString(R.string.age));
      } else {
         tvAge.setText(getResources().getString(R.string.age) + AppUtils.calculateAge(student.fdBirthDate));
      }
      tvGender.setText((CharSequence) DataCache.SEXCACHE.get(student.fdSex + ""));
      tvNation.setText(student.fdNation);
      tvOrigin.setText(student.fdBirthDate);
      tvClass.setText(student.fdStuID);
      tvEnrollDate.setText(student.fdRuYuanDate);
      // A parent phone stored as "0" is shown as empty text.
      if (student.fdBaBaTel.equals("0")) {
         tvFather.setText("");
      } else {
         tvFather.setText(student.fdBaBaTel);
      }
      if (student.fdMaMaTel.equals("0")) {
         tvMother.setText("");
      } else {
         tvMother.setText(student.fdMaMaTel);
      }
      if (StringUtils.isBlank(student.fdAddress)) {
         tvAddress.setText("");
      } else {
         tvAddress.setText(student.fdAddress);
      }
      if (StringUtils.isBlank(student.fdEmail)) {
         tvEmail.setText("");
      } else {
         tvEmail.setText(student.fdEmail);
      }
      if (StringUtils.isBlank(student.fdMemo)) {
         tvMemo.setText("");
      } else {
         tvMemo.setText(student.fdMemo);
      }
      // Showing child 1 opens the detail page, and clearing isGoToMain makes the next back press
      // return to the overview instead of exiting.
      viewFlipper.setDisplayedChild(1);
      ConstantUtils.isGoToMain = false;
   }

   String templateSet = ConstantUtils.situationTemplateSet;
   MainActivity mainActivity;

   private boolean dataLoaded = false;

   /**
    * The main activity is taken from DataCache when the object is built, and weekLabels is created
    * here so onCreate can add to it.
    */
   public MyGrades() {
      mainActivity = DataCache.getInstance().mainActivityInstance;
      weekLabels = new ArrayList();
   }

   @Override
   public final void onResult(Object result) {
      // The result is expected to be a Classes object or null; null leaves the student list empty.
      classes = (Classes) result;
      students.clear();
      if (classes != null) {
         students.addAll(DataCache.getInstance().getStudentByClassesId(classes));
         Collections.sort(students, studentComparator);
      }
      adapter.notifyDataSetChanged();
      // Unlike onResume, this always returns to the overview and does not call refreshStats.
      viewFlipper.setDisplayedChild(0);
   }

   @Override
   public void onBackPressed() {
      // When isGoToMain is false the detail page is open, so back only flips to the overview;
      // otherwise the main activity asks whether to exit.
      if (!ConstantUtils.isGoToMain) {
         viewFlipper.setOutAnimation(MyGrades.this, R.anim.fade_out);
         viewFlipper.setDisplayedChild(0);
      } else {
         DataCache.mainActivityInstance.confirmExit();
      }
      // The flag is set on both branches, so two back presses from the detail page lead to the
      // exit prompt.
      ConstantUtils.isGoToMain = true;
   }

}
