/*
 * Lets the user pick an image from the system picker, then builds a scaled original and a
 * thumbnail on a background task and returns them to the caller. The picker is launched from
 * after(). onActivityResult hands the chosen URI to ImageTask, which writes both images to files
 * and fills an ImgModel. When the task succeeds, the preview is shown and confirm() returns the
 * model under IMG_NAME with RESULT_SUCCESS. A pick with no data, or a failed task, returns
 * RESULT_FAIL instead. The back key is consumed, so back does not close the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.ImageUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;

@LayoutId ( value = R.layout.activity_choice_album )
public class ChoiceAlbumActivity extends BaseActivity {

    private static final String TAG = "ChoiceAlbumActivity";

    private static final String REQ_TYPE        = "reqType";
    // Request code for the system picker, checked in onActivityResult.
    private static final int    REQ_ALBUM_CODE  = 1201;
    // Caller-supplied request types. Of these, ImageTask checks only REQ_TYPE_SNAPCHAT.
    public static final  int    REQ_TYPE_MSG      = 0; // 普通聊天
    public static final  int    REQ_TYPE_HEAD   = 1; // 修改头像
    public static final  int    REQ_TYPE_SNAPCHAT = 2; // 阅后即焚

    public static final String IMG_NAME = "imageName";
    // Result codes the caller receives in place of the platform's RESULT_OK and RESULT_CANCELED.
    public static final  int RESULT_SUCCESS  = 2102;
    public static final  int RESULT_FAIL     = 2103;

    // Pixel limits. The original is scaled with oriVerWidth and oriHorWidth. For a landscape
    // thumbnail thuVerWidth sets the width; otherwise thuHorWidth sets the height.
    private int oriVerWidth   = 640;
    private int thuVerWidth   = 200;
    private int oriHorWidth   = 800;
    private int thuHorWidth   = 200;

    private ViewGroup mContainer;
    private ImageView mImg;

    // Null until an ImageTask succeeds. confirm sends whatever it holds.
    private ImgModel mBean;
    private int mReqType;

    public static void startForResult( Activity context, int reqType, int reqCode ){
        Intent i = new Intent( context, ChoiceAlbumActivity.class );
        i.putExtra( REQ_TYPE, reqType );
        context.startActivityForResult( i, reqCode );
    }

    @Override
    protected void before() {
        super.before();
        // A missing extra defaults to 0, which is REQ_TYPE_MSG.
        mReqType = getIntent().getIntExtra( REQ_TYPE, 0 );
    }

    @Override
    protected void init( @Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mContainer = (ViewGroup) findViewById( R.id.choice_album_container );
        mImg = (ImageView) findViewById( R.id.choice_album_img );
    }

    @Override
    protected void after() {
        super.after();
        // The picker opens right away, so the screen shows nothing until an image has been chosen
        // and processed.
        choicePhoto();
    }

    /**
     * 选择图片并且执行回调
     */
    private void choicePhoto() {
        Intent getAlbum = new Intent( Intent.ACTION_GET_CONTENT );
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, REQ_ALBUM_CODE);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns no data intent falls to the else branch and returns RESULT_FAIL.
        if ( requestCode == REQ_ALBUM_CODE && data != null ) {
            // 图片URI
           new ImageTask().execute( data.getData() );
        } else {
            // 回退
            setResult( RESULT_FAIL );
            finish();
        }
    }

    private void upFail() {
        ToastUtils.toast( LanguageUtils.getString(R.string.toastUtils_get_image_fail));
        setResult( RESULT_FAIL );
        finish();
    }

    // Takes a View so it can serve as a click handler. It returns mBean under IMG_NAME.
    public void confirm( View view ){
        Intent i = new Intent();
        i.putExtra( IMG_NAME, mBean );
        setResult( RESULT_SUCCESS, i );
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so back neither closes the screen nor sends a result.
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 图片处理任务
     */
    private class ImageTask extends AsyncTask< Uri, Void, ImgModel >{
        /**
         * 原始图片
         */
        private Bitmap mOriginal;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with dismissLoading in onPostExecute, which runs on both success and failure.
            showLoading();
        }

        @Override
        protected ImgModel doInBackground(Uri... params) {
            try{
                Uri uri = params[ 0 ];
                ContentResolver cr = getContentResolver();
                ImgModel model = new ImgModel();
                // 原图片
                String originalName = PathUtils.createName();
                String originalImagePath = PathUtils.getImgPath( originalName );
                // Scales the picked image to the original's width limits before its first save.
                mOriginal = ImageUtils.ratio( cr, uri, oriVerWidth, oriHorWidth );
                ImageSaveUtils.saveBitmap( mOriginal, originalImagePath );

                // 旋转图像
                mOriginal = ImageUtils.getImgOriginal( originalImagePath );
                // Writes to the same path, so both the stored original and the thumbnail below
                // come from the image returned by getImgOriginal.
                ImageSaveUtils.saveBitmap( mOriginal, originalImagePath );
                model.setOriginal( originalImagePath );
                // 缩略图
                String thuName = PathUtils.getImgPath( PathUtils.createName() );

                // Dimensions read back from the saved file. Index 0 is compared as width and index
                // 1 as height.
                int[] ints = ImageUtils.getImageWidthHeight( originalImagePath );
                // Landscape images, where width exceeds height, get width thuVerWidth with this
                // length as height. Others, including squares, get this length as width and
                // thuHorWidth as height.
                int CompressionShortLength = ImageUtils.getCompressionLength( ints[ 0 ], ints[ 1 ], thuVerWidth);
                Bitmap thu;
                if( ints[ 0 ] > ints[ 1 ] ){
                    thu = Bitmap.createScaledBitmap( ImageUtils.getBitmap( originalImagePath ), thuVerWidth, CompressionShortLength, true );
                }else{
                    thu = Bitmap.createScaledBitmap( ImageUtils.getBitmap( originalImagePath ), CompressionShortLength, thuHorWidth, true );
                }
                // For the snapchat type only the thumbnail is processed by mosaic. The saved
                // original stays as it is.
                if( mReqType == REQ_TYPE_SNAPCHAT ){
                    thu = ImageUtils.mosaic( thu );
                }
                ImageSaveUtils.saveBitmap( thu, thuName );
                model.setThumbnail(thuName);
                model.setThuWidth(thu.getWidth());
                model.setThuHeight(thu.getHeight());
                // Recycled only after its file and size are recorded. mOriginal is kept because
                // onPostExecute displays it.
                thu.recycle();
                return model;
            }catch ( Exception e ){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute( ImgModel model ) {
            super.onPostExecute(model);
            dismissLoading();
            if( model == null ){
               upFail();
            }else{
                mBean = model;
                mContainer.setVisibility(View.VISIBLE);
                // The preview shows the processed original held in mOriginal, not the thumbnail.
                mImg.setImageBitmap( mOriginal );
            }
        }
    }
}
