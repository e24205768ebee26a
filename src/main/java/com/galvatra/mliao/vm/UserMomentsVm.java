/*
 * Shows the moments of one target user, loading up to 20 from the local database. After each batch
 * is added, it labels every moment with a date header: only the first moment of each run with the
 * same MM-dd gets a label. Moments from today and yesterday get word labels, and moments from
 * other years get their year added. Static helpers compute today's and this year's local midnight
 * for those checks.
 */
package com.galvatra.mliao.vm;

import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.MomentSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.view.MomentListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserMomentsVm extends MomentListVm {

    /**
     * Milliseconds in a 365-day year; the 365L keeps the product in long arithmetic.
     */
    public static final long YEAR = 365L * 24 * 60 * 60 * 1000;
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    public static final int DAY = 24 * 60 * 60 * 1000;

    private boolean isSelf;
    public final String nickName;

    public UserMomentsVm(MomentListView view, String userJid, String targetJid) {
        super(view, userJid, targetJid);
        // True only when both jids are non-empty and equal.
        isSelf = !TextUtils.isEmpty(userJid) && userJid.equals(targetJid);
        UserModel user = UserSql.queryUser(targetJid);
        // Falls back to the tourist text when the target user is not stored locally.
        nickName = user == null ? LanguageUtils.getString(R.string.userInfoUtils_tourist) : user.getNickName();
    }

    @Override
    protected List<MomentModel> queryDbMoment() {
        return MomentSql.queryMoments(20, mUserId);
    }

    @Override
    protected void deleteDbMoment() {

    }

    /**
     * 判断指定时间是否是今年
     *
     * @param timeStamp
     * @return boolean
     * true表示是今年，false表示不是今年
     */
    public static boolean isTodayYear(long timeStamp) {
        Calendar ca1 = Calendar.getInstance();
        ca1.setTimeInMillis(timeStamp);
        int year = ca1.get(Calendar.YEAR);

        Calendar ca2 = Calendar.getInstance();
        ca1.setTimeInMillis(System.currentTimeMillis());
        int year2 = ca2.get(Calendar.YEAR);

        return year == year2;
    }

    public static long getTodayYear() {
        Calendar cal = Calendar.getInstance();
        // Setting YEAR to its own value leaves it unchanged; the later sets move the calendar to
        // January 1, 00:00:00.000 local time.
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);// 秒
        cal.set(Calendar.MINUTE, 0); // 分钟
        cal.set(Calendar.MILLISECOND, 0); // 毫秒
        return cal.getTimeInMillis();
    }

    public static boolean isToday(long timeStamp) {
        long wee = getTodayZero();
        // Half-open range [midnight, midnight + DAY): 23:59:59.999 today is inside, and the next
        // midnight is not.
        return timeStamp >= wee && timeStamp < wee + DAY;
    }

    public static long getTodayZero() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);// 秒
        cal.set(Calendar.MINUTE, 0); // 分钟
        cal.set(Calendar.MILLISECOND, 0); // 毫秒
        return cal.getTimeInMillis();
    }

    private void initDate() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        SimpleDateFormat year_format = new SimpleDateFormat("yyyy");
        String todayDate = format.format(new Date(System.currentTimeMillis()));
        String yesterdayDate = format.format(new Date(format.parse(todayDate).getTime() - 24 * 60 * 60));

        // lastDate holds the label key of the previous moment; its starting value depends on
        // whether the list is the viewer's own.
        String lastDate;
        if (isSelf) {
            lastDate = LanguageUtils.getString(R.string.momentsActivity_vm_today);
        } else {
            lastDate = "";
        }
        int size = moments.size();
        for (int i = 0; i < size; i++) {
            MomentVm vm = moments.get(i);
            String date = format.format(new Date(vm.getCreateTime()));
            // A moment sharing the previous moment's MM-dd gets an empty label. For example, three
            // moments on 05-03 give one label and two empty ones.
            if (date.equals(lastDate)) {
                vm.setDate("");
                continue;
            }
            lastDate = date;

            if (isTodayYear(vm.getCreateTime())) {
                if (isToday(vm.getCreateTime())) {
                    // In the viewer's own list today's moments get no label; in another user's
                    // list they get the today text.
                    vm.setDate(isSelf() ? "" : LanguageUtils.getString(R.string.momentsActivity_vm_today));
                } else if (date.equals(yesterdayDate)) {
                    vm.setDate(LanguageUtils.getString(R.string.momentsActivity_vm_yesterday));
                } else {
                    vm.setDate(date);
                }
            } else {
                // Other years show the four-digit year, a newline, then the MM-dd.
                String year = year_format.format(vm.getCreateTime());
                vm.setDate(year + "\n" + date);
            }
        }
    }

    @Override
    protected void addData(List<MomentModel> moments) {
        // The whole list is relabelled after every batch, so headers stay consistent as more
        // moments are appended. A ParseException is only logged, and the labels keep whatever was
        // already set.
        super.addData(moments);
        try {
			initDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean isSelf() {
        return isSelf;
    }

    @Override
    public void getBackground() {
        // Loads the background of the target user, not the viewer.
        getBackground(mTargetId);
    }

}
