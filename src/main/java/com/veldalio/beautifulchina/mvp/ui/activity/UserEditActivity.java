/*
 * Edits the user's nickname and avatar, then saves both through EditUserPresenter. Tapping the
 * avatar opens a popup that starts either the camera or the gallery. onActivityResult writes the
 * chosen image to a new cache file, previews it, and hands it to the presenter as a multipart
 * part. Save passes the trimmed nickname first and then asks the presenter to upload; on success
 * the presenter calls onSuccess, which closes the page. The presenter fills the form through
 * setUserName and setAvatar.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.app.GlideApp;
import com.veldalio.beautifulchina.mvp.entity.user.EditUserResponse;
import com.veldalio.beautifulchina.mvp.presenter.EditUserPresenter;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.view.EditUserView;
import com.veldalio.beautifulchina.view.CustomActionBar;
import com.veldalio.beautifulchina.view.SelectPicPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料编辑：昵称和头像（拍照或相册），保存时一起上传
 */
public class UserEditActivity extends BaseActivity implements EditUserView {

    /**
     * Tell the camera result from the gallery result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    EditText mEditName;
    ImageView mSimpleDraweeView;
    Button mBtnSave;
    RelativeLayout mUserAvatarLayout;
    CustomActionBar customActionBar;

    private EditUserPresenter presenter;
    /**
     * A new popup is created on each avatar tap; the item listener dismisses whichever one is
     * current.
     */
    private SelectPicPopupWindow picPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void initViews() {
        customActionBar.setLeftViewImg(R.mipmap.back);
        customActionBar.setTitleView(getString(R.string.setting_edit));
        customActionBar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                finish();
            }
        });
        // The view is attached before onCreate so that any callbacks the presenter makes there
        // have a target.
        presenter = new EditUserPresenter();
        presenter.attachView(this);
        presenter.onCreate();
    }

    /**
     * 昵称为空时不能保存
     */
    void afterTextChanged(CharSequence text) {
        // Spaces alone count as empty, matching the trimmed name sent on save.
        mBtnSave.setEnabled(!TextUtils.isEmpty(text.toString().trim()));
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_avatar:
            case R.id.user_avatar_layout:
                // The avatar and its whole row open the same popup at the bottom of the window.
                picPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
                picPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.user_save:
                // The name is set first so the save sends it along with any avatar part chosen
                // earlier.
                presenter.setNickName(mEditName.getText().toString().trim());
                presenter.saveNameAndAvatar();
                break;
        }
    }

    /**
     * 弹窗的拍照、相册、取消
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes for every item; any item other than camera or gallery only closes
            // it.
            picPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.register_set_camera:
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    break;
                case R.id.register_take_photo:
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the current preview and upload part as they are.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 每次选取用新文件名，图片加载不会用到上一次的缓存
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try {
            // An unknown request code returns before anything is written; the File object alone
            // creates no file.
            if (requestCode == REQUEST_CAMERA) {
                // 没有指定输出文件时，相机在data里返回缩略图
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    // The thumbnail is written as JPEG at quality 90.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else if (requestCode == REQUEST_GALLERY) {
                Uri uri = data.getData();
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                return;
            }
        } catch (IOException e) {
            // On a read failure the previous preview and part are kept.
            showErrorMsg("读取图片失败");
            return;
        }
        // The preview loads from the local file. The part uses form field "avatar", the file's
        // name and type image/jpeg; OkHttp reads the file when the body is written, so the file
        // must stay in the cache until the upload runs.
        GlideApp.with(this).load(file).centerCrop().circleCrop().into(mSimpleDraweeView);
        presenter.setBodyPhoto(MultipartBody.Part.createFormData("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file)));
    }

    @Override
    public void setUserName(String userName) {
        mEditName.setText(userName);
    }

    @Override
    public void setAvatar(String avatar) {
        // Shows the default avatar while loading and if loading fails.
        GlideApp.with(this)
                .load(avatar)
                .placeholder(R.mipmap.user_default_avatar)
                .error(R.mipmap.user_default_avatar)
                .centerCrop()
                .circleCrop()
                .into(mSimpleDraweeView);
    }

    @Override
    public void onSuccess(EditUserResponse response) {
        // The page closes only after the presenter reports a successful save.
        finish();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }
}
