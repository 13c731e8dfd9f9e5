/*
 * Lets a user file a report against another user: a description of at least 10 characters plus up
 * to four photos, sent with the report type and target id from the launch intent. Each picked
 * photo is compressed and uploaded, and each returned URL is added in three places that must stay
 * aligned: the grid adapter, picList, and the comma-joined sbPictureIds sent on submit. Deleting a
 * photo removes it from the first two by position and rebuilds the string. reportSuccess shows a
 * tips dialog whose button closes the screen.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.PhotoBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.PhotoAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.ReportContract;
import tf.miyue.xh.dialog.ReportTipsDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.ReportPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.GridItemDecoration;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.TransferConfigUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TitleBar;

public class ReportActivity extends BaseMVPActivity<ReportPresenter> implements ReportContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.input_amount_tv)
    TextView tvInputAmount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    private PhotoAdapter photoAdapter;
    private static final String TARGET_ID = "targetId";
    private static final String TYPE = "type";

    /**
     * Id of the user being reported, read from the TARGET_ID extra.
     */
    private String targeId;
    private PhotoBean addBean;
    private AliOssUtil ossUtils;
    protected TransferConfig transferConfig;
    protected Transferee transferee;
    /**
     * Uploaded photo URLs in grid order; index i matches adapter position i because the add cell
     * always sits after the photos.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Photo cap, also used as the grid's column count.
     */
    private static final int MAX_SIZE = 4;
    /**
     * Comma-joined upload URLs in picList order, e.g. "a,b,c"; this is the pictures argument of
     * the report.
     */
    private StringBuilder sbPictureIds = new StringBuilder();
    private static final String STR_DOT = ",";
    /**
     * Report category from the TYPE extra; it is also shown as the screen title.
     */
    private String reportType;
    private String mUserId;
    private ReportTipsDialog reportTipsDialog;

    public ReportActivity() {
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        mUserId = UserPreferenceUtil.getString("userId", "");
        targeId = getIntent().getStringExtra(TARGET_ID);
        reportType = getIntent().getStringExtra(TYPE);
        titleBar.setTitleText(reportType);
    }

    @Override
    protected void initView() {
        addBean = new PhotoBean();
        // item type 1 marks the "add photo" cell
        addBean.setItemType(1);
        photoAdapter = new PhotoAdapter(true);
        photoAdapter.setEditMode(true);
        // The add cell is the only item at first; every later photo is inserted in front of it.
        photoAdapter.addData(addBean);
        recyclerView.setLayoutManager(new GridLayoutManager(ReportActivity.this, MAX_SIZE));
        recyclerView.addItemDecoration(new GridItemDecoration(4, ConvertUtils.dp2px(3), ConvertUtils.dp2px(7), false));
        recyclerView.setAdapter(photoAdapter);
        // Position doubles as the viewer's thumbnail index, which works because photos come before
        // the add cell.
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (1 == photoAdapter.getData().get(position).getItemType()) {
                addPhoto();
            } else {
                transferConfig.setNowThumbnailIndex(position);
                transferee.apply(transferConfig).show();
            }
        });
        photoAdapter.addChildClickViewIds(R.id.delete_iv);
        photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_iv){
                    photoAdapter.remove(position);
                    // The same position removes the matching URL, relying on picList and the
                    // adapter sharing order.
                    picList.remove(position);
                    // Rebuilds the id string from scratch with commas only between items: picList
                    // [a, b, c] minus index 1 becomes "a,c", and an empty list leaves it empty.
                    sbPictureIds.delete(0,sbPictureIds.length());
                    for (int i = 0; i < picList.size(); i++) {
                        String url = picList.get(i);
                        if (i == picList.size() -1){
                            sbPictureIds.append(url);
                        }else{
                            sbPictureIds.append(url).append(STR_DOT);
                        }
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String toString = editText.getText().toString();
                tvInputAmount.setText(toString.length() + "/72");
                // Submit is enabled at 10 or more raw characters, but submit() checks the trimmed
                // text, so padding with spaces can enable the button and still trigger the toast.
                if (toString.length() < 10){
                    tvSubmit.setEnabled(false);
                }else{
                    tvSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets up the photo viewer here, before any tap on a photo can read transferConfig.
        initTransfer();
        ossUtils = new AliOssUtil();
    }

    private void initTransfer(){
        transferConfig = TransferConfigUtils.init(recyclerView, R.id.photo_iv, picList);
        transferee = Transferee.getDefault(this);
    }

    @OnClick(R.id.tvSubmit)
    public void submit(){
        // Trimmed length is what counts here; under 10 shows a hint and sends nothing.
        String toString = editText.getText().toString().trim();
        if (toString.length() < 10){
            ToastUtils.showToast("请简单描述一下对方的违规行为 至少填写10字");
            return;
        }
        // Pictures go as the comma-joined string, which is empty when no photo was uploaded.
        presenter.reportUser(mUserId,targeId,sbPictureIds.toString(),toString,reportType);
    }

    private void addPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(MAX_SIZE-picList.size())
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            // The compressed copy is uploaded, since isCompress(true) is set.
                            String path = localMedia.getCompressPath();
                            // Loading is shown once per picked file and hidden by each upload's
                            // callback.
                            showLoading();
                            ossUtils.ossUpload(path, new Callback() {
                                @Override
                                public void onSuccess(Object finalPath, Object result, String picUrl) {
                                    hideLoading();
                                    // The stored URL is the one passed through
                                    // AliOssUtil.appenAliOssHost, and it goes into the grid,
                                    // picList and the id string together.
                                    String newPicUrl = AliOssUtil.appenAliOssHost(picUrl);
                                    PhotoBean photoBean = new PhotoBean();
                                    photoBean.setPhotoPath(newPicUrl);
                                    // With photos a, b and the add cell, size is 3, so the new
                                    // photo lands at 2 and the add cell moves to 3.
                                    photoAdapter.addData(photoAdapter.getData().size() - 1, photoBean);
                                    picList.add(newPicUrl);
                                    // The first URL goes in bare; later ones follow a comma.
                                    if (sbPictureIds.toString().isEmpty()){
                                        sbPictureIds.append(newPicUrl);
                                    }else{
                                        sbPictureIds.append(",").append(newPicUrl);
                                    }
                                }

                                @Override
                                public void onFailure(Object finalPath, ClientException clientException, ServiceException serviceException) {
                                    // A failed upload only posts the loading hide to the UI
                                    // thread; nothing is added, so the three lists stay aligned.
                                    runOnUiThread(() -> hideLoading());
                                }
                            }, 0, getContext());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void reportSuccess() {
        showReportDialog();
    }

    /**
     * The dialog is created once and reused; its click listener closes the report screen.
     */
    private void showReportDialog() {
        if (reportTipsDialog == null) {
            reportTipsDialog = new ReportTipsDialog(getContext());
            reportTipsDialog.setMyClickListener(() -> finish());
        }
        reportTipsDialog.show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_report;
    }

    /**
     * type becomes both the screen title and the reported category; targeId names the reported
     * user.
     */
    public static void startReportActivity(Context context, String type, String targeId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(TARGET_ID, targeId);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }
}
