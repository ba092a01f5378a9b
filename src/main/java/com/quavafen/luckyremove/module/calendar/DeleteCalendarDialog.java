/*
 * Shows a centered dialog with a transparent window background that offers to remove saved
 * calendar reminders. Cancel closes it. Confirm builds a CalendarHandle on the application context
 * and stops with a toast if no texts are saved. Otherwise it asks the handle to delete events,
 * after which onDeleteResult reports the outcome in a toast and closes the dialog.
 */
package com.quavafen.luckyremove.module.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavafen.luckyremove.R;

public class DeleteCalendarDialog extends Dialog {

    public DeleteCalendarDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        // Content is set and bound in the constructor so the click targets exist before the dialog
        // is first shown; window sizing waits for onCreate.
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_calendar_tips_layout, null);
        setContentView(contentView);
        ButterKnife.bind(this);
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        //设置Window背景
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.dialog_delete_image_cancel, R.id.dialog_delete_image_comfirm})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.dialog_delete_image_cancel:
                dismiss();
                break;
            case R.id.dialog_delete_image_comfirm:
                CalendarHandle calendarHandle = new CalendarHandle(getContext().getApplicationContext());
                // With nothing saved, the dialog stays open after the toast, so the user can still
                // cancel.
                if (calendarHandle.getSavedTexts() == null || calendarHandle.getSavedTexts().size() == 0) {
                    showToast("暂无可删除的日历");
                    return;
                }
                // The dialog stays open until this callback reports a result.
                calendarHandle.deleteEventsWithPermission(0, result -> {
                    onDeleteResult(calendarHandle, result);
                });
                break;

        }
    }

    private void onDeleteResult(CalendarHandle calendarHandle, boolean result) {
        if (result) {
            if (calendarHandle != null) {
                // enableCalendarFlag is called only on success; on failure it is not called.
                calendarHandle.enableCalendarFlag();
            }
            showToast("日历提醒删除成功");
        } else {
            showToast("日历提醒删除失败");
        }
        // Both outcomes close the dialog.
        dismiss();
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
