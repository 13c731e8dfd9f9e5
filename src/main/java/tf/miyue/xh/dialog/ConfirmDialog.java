/*
 * A title-and-message dialog with an OK button and an optional cancel button, sized full width and
 * wrap content. Each button first calls its optional listener and then dismisses, so listeners run
 * while the dialog is still showing. The setters write straight to views that exist once the
 * constructor has finished.
 */
package tf.miyue.xh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tf.miyue.xh.R;

public class ConfirmDialog extends Dialog {
	private TextView tvTitle;
	private TextView tvMessage;
	private TextView tvOk;
	private TextView tvCancel;
	private String message;
	private String title;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;
	//是否有两个按钮
	private boolean hasTwoButton;


	public ConfirmDialog(Context context,String title,boolean hasTwoButton) {
		super(context, R.style.my_dialog);
		this.title = title;
		this.hasTwoButton = hasTwoButton;
		// Must run after hasTwoButton is assigned, because it reads that field, and before
		// setTitle, because it sets the content view and assigns tvTitle.
		initView();
		setTitle(title);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
	}

	private void initView(){
		setContentView(R.layout.dialog_cofirm);
		tvOk = findViewById(R.id.tv_ok);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener!=null){
					confirmListener.onClick(v);
				}
				dismiss();
			}
		});
		tvCancel = findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener!=null){
					cancelListener.onClick(v);
				}
				dismiss();
			}
		});
		tvTitle = findViewById(R.id.tv_title);
		tvMessage = findViewById(R.id.tv_message);
		// The cancel button is hidden, not removed, so a cancel listener set on a one-button
		// dialog is never reached by a tap.
		if(!hasTwoButton) {
			tvCancel.setVisibility(View.GONE);
		}
	}

	public void setTitle(String title){
		tvTitle.setText(title);
	}

	public void setMessage(String message){
		tvMessage.setVisibility(View.VISIBLE);
		tvMessage.setText(message);
	}

	public void setOnOkClickListener(View.OnClickListener l){
		confirmListener = l;
	}

	public void setOnCancelClickListener(View.OnClickListener l){
		cancelListener = l;
	}

	public void setOkText(CharSequence s){
		tvOk.setText(s);
	}

	public void setCancelText(CharSequence s){
		tvCancel.setText(s);
	}
}
