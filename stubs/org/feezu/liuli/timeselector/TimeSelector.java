// Replacement for TimeSelector (org.feezu.liuli.timeselector), a date-and-time picker dialog: an
// AlertDialog with a DatePicker and a TimePicker; "确定" hands the pick, kept within the given range,
// to the ResultHandler as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {
    public static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;
    private boolean loop = true;

    /** startDate and endDate are "yyyy-MM-dd HH:mm" (single-digit fields allowed); an unreadable one is no bound. */
    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    /** Kept for the caller; the platform pickers used here scroll within their range only. */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        Calendar initial = Calendar.getInstance();
        initial.setTimeInMillis(clamp(initial.getTimeInMillis()));

        final DatePicker datePicker = new DatePicker(context);
        datePicker.setTag("date");
        if (start != null) {
            datePicker.setMinDate(start.getTime());
        }
        if (end != null) {
            datePicker.setMaxDate(end.getTime());
        }
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));

        final TimePicker timePicker = new TimePicker(context);
        timePicker.setTag("time");
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(datePicker);
        column.addView(timePicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);

        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        String time = new SimpleDateFormat(FORMAT, Locale.US).format(new Date(clamp(picked.getTimeInMillis())));
                        if (handler != null) {
                            handler.handle(time);
                        }
                    }
                })
                .show();
    }

    private long clamp(long millis) {
        if (start != null && millis < start.getTime()) {
            return start.getTime();
        }
        if (end != null && millis > end.getTime()) {
            return end.getTime();
        }
        return millis;
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
