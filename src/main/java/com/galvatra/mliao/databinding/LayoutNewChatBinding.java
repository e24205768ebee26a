/*
 * Binds a ChatFuncData model to the chat input panel of layout_new_chat: the edit box text, the
 * send and burn buttons, and the camera, file, record, face, more and photo icons. Callers obtain
 * an instance through inflate or bind and pass the model with setData (or setVariable with id 29).
 * setData and property notifications from the model set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits, reads only the model properties whose bits
 * are set, picks drawables, labels and visibilities, and writes them to the views. Text typed into
 * newChatEdit flows back into the model through an inverse listener that calls setText.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.text.emoji.widget.EmojiAppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ChatFuncData;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LayoutNewChatBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that carry no binding expression, mapped from resource id to their slot (10–15) in the
    // array built by mapBindings; slots 0–9 hold the views that do carry expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.new_chat_revert, 10);
    sViewsWithIds.put(R.id.new_chat_background, 11);
    sViewsWithIds.put(R.id.new_chat_refresh, 12);
    sViewsWithIds.put(R.id.new_chat_list, 13);
    sViewsWithIds.put(R.id.new_chat_edit_container, 14);
    sViewsWithIds.put(R.id.new_chat_func_container, 15);
  }
  // views
  @NonNull
  public final ImageView newChatBackground;
  @NonNull
  public final TextView newChatBurn;
  @NonNull
  public final ConstraintLayout newChatContainer;
  @NonNull
  public final EmojiAppCompatEditText newChatEdit;
  @NonNull
  public final LinearLayout newChatEditContainer;
  @NonNull
  public final ImageView newChatFuncCamera;
  @NonNull
  public final FrameLayout newChatFuncContainer;
  @NonNull
  public final ImageView newChatFuncFace;
  @NonNull
  public final ImageView newChatFuncFile;
  @NonNull
  public final ImageView newChatFuncMore;
  @NonNull
  public final ImageView newChatFuncPhoto;
  @NonNull
  public final ImageView newChatFuncRecord;
  @NonNull
  public final RecyclerView newChatList;
  @NonNull
  public final SmartRefreshLayout newChatRefresh;
  @Nullable
  public final View newChatRevert;
  @NonNull
  public final TextView newChatSend;
  // variables
  @Nullable
  private ChatFuncData mData;
  /**
   * Runs whenever the edit box text changes, once the watcher from executeBindings is installed;
   * reads the current text and stores it in the model so the model follows what the user types.
   */
  private InverseBindingListener newChatEditTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of data.text: pushes the edited text back into data
      String callbackArg_0 = TextViewBindingAdapter.getTextString(newChatEdit);
      ChatFuncData data = mData;
      // With no model set, the typed text is dropped rather than stored anywhere.
      boolean dataJavaLangObjectNull = (data) != (null);
      if (dataJavaLangObjectNull) {
        data.setText(callbackArg_0);
      }
    }
  };

  /**
   * Bit layout: 0x1 marks the whole model as changed; 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40 are set
   * by field ids 119, 46, 12, 76, 85 and 38 in onChangeData; 0x80 is a full refresh from
   * invalidateAll. Bits above 0x80 appear only in the local copy inside executeBindings, where
   * they record which branch of a conditional expression is needed. The initial -1 is overwritten
   * by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;

  public LayoutNewChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of observable local fields; the model, registered as local field 0, is
    // the only one.
    super(bindingComponent, root, 1);
    // Builds the 16-slot view array, using sViewsWithIds for slots 10–15.
    final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
    this.newChatBackground = (ImageView) bindings[11];
    this.newChatBurn = (TextView) bindings[2];
    // Clears the tag that marked this view for lookup, leaving the tag free for other use; views
    // in slots 10–15 are found by id and are not cleared.
    this.newChatBurn.setTag(null);
    this.newChatContainer = (ConstraintLayout) bindings[0];
    this.newChatContainer.setTag(null);
    this.newChatEdit = (EmojiAppCompatEditText) bindings[1];
    this.newChatEdit.setTag(null);
    this.newChatEditContainer = (LinearLayout) bindings[14];
    this.newChatFuncCamera = (ImageView) bindings[6];
    this.newChatFuncCamera.setTag(null);
    this.newChatFuncContainer = (FrameLayout) bindings[15];
    this.newChatFuncFace = (ImageView) bindings[8];
    this.newChatFuncFace.setTag(null);
    this.newChatFuncFile = (ImageView) bindings[7];
    this.newChatFuncFile.setTag(null);
    this.newChatFuncMore = (ImageView) bindings[4];
    this.newChatFuncMore.setTag(null);
    this.newChatFuncPhoto = (ImageView) bindings[5];
    this.newChatFuncPhoto.setTag(null);
    this.newChatFuncRecord = (ImageView) bindings[9];
    this.newChatFuncRecord.setTag(null);
    this.newChatList = (RecyclerView) bindings[13];
    this.newChatRefresh = (SmartRefreshLayout) bindings[12];
    this.newChatRevert = (View) bindings[10];
    this.newChatSend = (TextView) bindings[3];
    this.newChatSend.setTag(null);
    setRootTag(root);
    // Schedules the first full pass so every view is filled even before a model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is part of every mask that executeBindings uses to write views, so the next pass
        // recomputes all of them; it is also the only bit that installs the text watcher for the
        // edit box.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 29 is the variable id for the model; any other id returns false so the caller knows this
    // layout has no such variable.
    if (29 == variableId) {
      setData((ChatFuncData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setData(@Nullable ChatFuncData Data) {
    // Detaches the change listener from the previous model and attaches it to the new one under
    // local field 0, so later property notifications arrive at onFieldChange.
    updateRegistration(0, Data);
    this.mData = Data;
    synchronized(this) {
      // 0x1 is in every mask that depends on the model, so replacing the model recomputes all
      // model-derived views; unlike invalidateAll it does not reinstall the text watcher.
      mDirtyFlags |= 0x1L;
    }
    // Lets anyone observing this binding know that its data variable has changed.
    notifyPropertyChanged(29);
    super.requestRebind();
  }
  @Nullable
  public ChatFuncData getData() {
    return mData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the model, is registered, so other ids fall through to false.
    switch (localFieldId) {
      case 0 :
        return onChangeData((ChatFuncData) object, fieldId);
    }
    return false;
  }
  /**
   * Maps a model property id to a dirty bit and returns true so a rebind is scheduled; unknown ids
   * return false and cause no work. Field id 0 means every property changed and sets the same bit
   * as setData.
   */
  private boolean onChangeData(ChatFuncData Data, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 119) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 46) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 12) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 76) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 85) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 38) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a notification arriving during this pass sets
    // fresh bits and triggers another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals keep these defaults when their mask is not dirty; the view writes at the end use the
    // same masks, so a default is written only where its own mask is dirty.
    Drawable burnDrawable = null;
    boolean burnEnabled = false;
    int sendVisibility = 0;
    boolean textEmpty = false;
    boolean dataMoreFunc = false;
    String burnTimeText = null;
    Drawable photoSelDrawable = null;
    boolean dataFaceFunc = false;
    int dataTextTrimLength = 0;
    boolean dataBurnTime0 = false;
    Drawable photoDrawable = null;
    int burnVisibility = 0;
    String burnText = null;
    Drawable recordDrawable = null;
    Drawable moreSelDrawable = null;
    boolean dataPhoneFunc = false;
    Drawable faceSelDrawable = null;
    boolean dataTextTrimLength0 = false;
    String dataText = null;
    Drawable fireDrawable = null;
    Drawable faceDrawable = null;
    String groupBurnTimeText = null;
    ChatFuncData data = mData;
    boolean dataTextTrimLengthGreaterThanZero = false;
    Drawable moreFuncDrawable = null;
    String groupBurnTimeToText = null;
    Drawable faceFuncDrawable = null;
    Drawable moreDrawable = null;
    Drawable phoneFuncDrawable = null;
    Drawable fileDrawable = null;
    long dataGroupBurnTime = 0;
    String burnTimeToText = null;
    Drawable cameraDrawable = null;
    boolean dataTextLengthGreaterThanZero = false;
    long dataBurnTime = 0;
    String dataTextTrim = null;
    boolean dataGroupBurnTimeNegativeOne = false;
    int dataTextLength = 0;
    boolean dataGroupBurnTime0 = false;

    // First stage: reads each dirty model property and, for every boolean it derives, sets a
    // selector bit above 0x80 naming the branch later steps must compute.
    if ((dirtyFlags & 0xffL) != 0) {

        // moreFunc true sets 0x20000000000 (selected toggle icon needed), false sets 0x10000000000
        // (plain toggle icon).
        if ((dirtyFlags & 0x99L) != 0) {

                if (data != null) {
                    // read data.moreFunc
                    dataMoreFunc = data.getMoreFunc();
                }
            if((dirtyFlags & 0x99L) != 0) {
                if(dataMoreFunc) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
        }
        // faceFunc true sets 0x80000000000 (selected face icon), false sets 0x40000000000 (plain
        // face icon).
        if ((dirtyFlags & 0xc9L) != 0) {

                if (data != null) {
                    // read data.faceFunc
                    dataFaceFunc = data.getFaceFunc();
                }
            if((dirtyFlags & 0xc9L) != 0) {
                if(dataFaceFunc) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
        }
        // phoneFunc true sets 0x800000000000 (selected photo icon), false sets 0x400000000000
        // (plain photo icon).
        if ((dirtyFlags & 0xa9L) != 0) {

                if (data != null) {
                    // read data.phoneFunc
                    dataPhoneFunc = data.getPhoneFunc();
                }
            if((dirtyFlags & 0xa9L) != 0) {
                if(dataPhoneFunc) {
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000L;
                }
            }
        }
        // A null model or null text counts as length 0. Non-empty text sets 0x1000 and 0x80000000,
        // which are the only bits that run the trim stage below.
        if ((dirtyFlags & 0x83L) != 0) {

                if (data != null) {
                    // read data.text
                    dataText = data.getText();
                }

                if (dataText != null) {
                    // read data.text.length()
                    dataTextLength = dataText.length();
                }

                // read data.text.length() == 0
                textEmpty = dataTextLength == 0;
                // read data.text.length() > 0
                dataTextLengthGreaterThanZero = dataTextLength > 0;
            if((dirtyFlags & 0x83L) != 0) {
                if(textEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x83L) != 0) {
                if(dataTextLengthGreaterThanZero) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        if ((dirtyFlags & 0x8dL) != 0) {

                if (data != null) {
                    // read data.groupBurnTime
                    dataGroupBurnTime = data.getGroupBurnTime();
                }

            // burnEnabled is true when groupBurnTime is not positive: 30 disables the burn button,
            // while 0 or -1 leave it enabled.
            if ((dirtyFlags & 0x85L) != 0) {

                    // read data.groupBurnTime > 0
                    boolean dataGroupBurnTimeGreaterThanZero = dataGroupBurnTime > 0;
                if((dirtyFlags & 0x85L) != 0) {
                    if(dataGroupBurnTimeGreaterThanZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read !(data.groupBurnTime > 0)
                burnEnabled = dataGroupBurnTimeGreaterThanZero ? false : true;
            }

                // read data.groupBurnTime == 0
                dataGroupBurnTime0 = dataGroupBurnTime == 0;
            // groupBurnTime 0 sets 0x200 (icon depends on burnTime) and 0x2000000 (label comes
            // from burnTime); any other value sets 0x1000000, which requests the -1 check on
            // groupBurnTime.
            if((dirtyFlags & 0x8dL) != 0) {
                if(dataGroupBurnTime0) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        // This block must run after the moreFunc, faceFunc, phoneFunc and groupBurnTime blocks,
        // because it tests the selector bits they set; placed earlier, those tests would see unset
        // bits and skip branches.
        if ((dirtyFlags & 0x89L) != 0) {

                if (data != null) {
                    // read data.burnTime
                    dataBurnTime = data.getBurnTime();
                }

                // read data.burnTime == 0
                dataBurnTime0 = dataBurnTime == 0;
            // Nonzero burnTime with the label taken from burnTime sets 0x10000, which triggers the
            // formatting step further down.
            if((dirtyFlags & 0x2000000L) != 0) {
                if(dataBurnTime0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x800000000000L) != 0) {
                if(dataBurnTime0) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x400000000000L) != 0) {
                if(dataBurnTime0) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x89L) != 0) {
                if(dataBurnTime0) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x2000000000000L;
                        dirtyFlags |= 0x8000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x1000000000000L;
                        dirtyFlags |= 0x4000000000000L;
                }
            }
            if((dirtyFlags & 0x20000000000L) != 0) {
                if(dataBurnTime0) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if((dirtyFlags & 0x80000000000L) != 0) {
                if(dataBurnTime0) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0x40000000000L) != 0) {
                if(dataBurnTime0) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if((dirtyFlags & 0x10000000000L) != 0) {
                if(dataBurnTime0) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }

                // read data.burnTime == 0 ? @drawable/icon_record : @drawable/icon_record_burn
                recordDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncRecord, R.drawable.icon_record)) : (getDrawableFromResource(newChatFuncRecord, R.drawable.icon_record_burn));
                // read data.burnTime == 0 ? @drawable/icon_file_sel_bg : @drawable/icon_file_burn_sel_bg
                fileDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncFile, R.drawable.icon_file_sel_bg)) : (getDrawableFromResource(newChatFuncFile, R.drawable.icon_file_burn_sel_bg));
                // read data.burnTime == 0 ? @drawable/icon_camera : @drawable/icon_camera_burn
                cameraDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncCamera, R.drawable.icon_camera)) : (getDrawableFromResource(newChatFuncCamera, R.drawable.icon_camera_burn));
        }
    }
    // Second stage: serves selector bits that need groupBurnTime or burnTime even when those
    // properties were not dirty. Example: only moreFunc changed (0x10), so the 0x89 block was
    // skipped, but the 0x99 block set a toggle selector, and this stage reads burnTime to choose
    // icon_toggle or icon_toggle_burn.
    if ((dirtyFlags & 0xcf0003000200L) != 0) {

        // A nonzero group time of -1 sets 0x8000000000 (no label); any other value sets
        // 0x4000000000, which formats the label further down.
        if ((dirtyFlags & 0x1000000L) != 0) {

                if (data != null) {
                    // read data.groupBurnTime
                    dataGroupBurnTime = data.getGroupBurnTime();
                }

                // read data.groupBurnTime == -1
                dataGroupBurnTimeNegativeOne = dataGroupBurnTime == -1;
            if((dirtyFlags & 0x1000000L) != 0) {
                if(dataGroupBurnTimeNegativeOne) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
        }
        if ((dirtyFlags & 0xcf0002000200L) != 0) {

                if (data != null) {
                    // read data.burnTime
                    dataBurnTime = data.getBurnTime();
                }
            // 0x200 exists only when groupBurnTime is 0. A positive burnTime gives icon_fire_burn;
            // 0 or a negative value gives icon_fire.
            if((dirtyFlags & 0x200L) != 0) {

                    // read data.burnTime > 0
                    boolean dataBurnTimeGreaterThanZero = dataBurnTime > 0;
                if((dirtyFlags & 0x200L) != 0) {
                    if(dataBurnTimeGreaterThanZero) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }

                    // read data.burnTime > 0 ? @drawable/icon_fire_burn : @drawable/icon_fire
                    fireDrawable = dataBurnTimeGreaterThanZero ? (getDrawableFromResource(newChatBurn, R.drawable.icon_fire_burn)) : (getDrawableFromResource(newChatBurn, R.drawable.icon_fire));
            }
            // Recomputes burnTime == 0 and repeats the first stage's selector logic, so the bits
            // hold even when the 0x89 block did not run in this pass.
            if((dirtyFlags & 0xcf0002000000L) != 0) {

                    // read data.burnTime == 0
                    dataBurnTime0 = dataBurnTime == 0;
                if((dirtyFlags & 0x2000000L) != 0) {
                    if(dataBurnTime0) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x800000000000L) != 0) {
                    if(dataBurnTime0) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x400000000000L) != 0) {
                    if(dataBurnTime0) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x89L) != 0) {
                    if(dataBurnTime0) {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x2000000000000L;
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x1000000000000L;
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
                if((dirtyFlags & 0x20000000000L) != 0) {
                    if(dataBurnTime0) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x80000000000L) != 0) {
                    if(dataBurnTime0) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x40000000000L) != 0) {
                    if(dataBurnTime0) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if((dirtyFlags & 0x10000000000L) != 0) {
                    if(dataBurnTime0) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }

                // Each drawable is loaded only when its selector bit is set, so only the variant
                // that will be shown is fetched. Example: phoneFunc true and burnTime 0 set
                // 0x800000000000, which loads icon_photo_sel.
                if ((dirtyFlags & 0x800000000000L) != 0) {
                    // read data.burnTime == 0 ? @drawable/icon_photo_sel : @drawable/icon_photo_burn_sel
                    photoSelDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncPhoto, R.drawable.icon_photo_sel)) : (getDrawableFromResource(newChatFuncPhoto, R.drawable.icon_photo_burn_sel));
                }
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    // read data.burnTime == 0 ? @drawable/icon_photo : @drawable/icon_photo_burn
                    photoDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncPhoto, R.drawable.icon_photo)) : (getDrawableFromResource(newChatFuncPhoto, R.drawable.icon_photo_burn));
                }
                if ((dirtyFlags & 0x20000000000L) != 0) {
                    // read data.burnTime == 0 ? @drawable/icon_toggle_sel : @drawable/icon_toggle_burn_sel
                    moreSelDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncMore, R.drawable.icon_toggle_sel)) : (getDrawableFromResource(newChatFuncMore, R.drawable.icon_toggle_burn_sel));
                }
                if ((dirtyFlags & 0x80000000000L) != 0) {
                    // read data.burnTime == 0 ? @drawable/icon_face_sel : @drawable/icon_face_burn_sel
                    faceSelDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncFace, R.drawable.icon_face_sel)) : (getDrawableFromResource(newChatFuncFace, R.drawable.icon_face_burn_sel));
                }
                if ((dirtyFlags & 0x40000000000L) != 0) {
                    // read data.burnTime == 0 ? @drawable/icon_face : @drawable/icon_face_burn
                    faceDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncFace, R.drawable.icon_face)) : (getDrawableFromResource(newChatFuncFace, R.drawable.icon_face_burn));
                }
                if ((dirtyFlags & 0x10000000000L) != 0) {
                    // read data.burnTime == 0 ? @drawable/icon_toggle : @drawable/icon_toggle_burn
                    moreDrawable = dataBurnTime0 ? (getDrawableFromResource(newChatFuncMore, R.drawable.icon_toggle)) : (getDrawableFromResource(newChatFuncMore, R.drawable.icon_toggle_burn));
                }
            }
        }
    }
    // Runs only for non-empty text. For "  " the length is 2 but the trimmed length is 0, which
    // the visibility rules below treat as blank.
    if ((dirtyFlags & 0x80001000L) != 0) {

            if (dataText != null) {
                // read data.text.trim()
                dataTextTrim = dataText.trim();
            }

            if (dataTextTrim != null) {
                // read data.text.trim().length()
                dataTextTrimLength = dataTextTrim.length();
            }
        if ((dirtyFlags & 0x1000L) != 0) {
            // read data.text.trim().length() == 0
            dataTextTrimLength0 = dataTextTrimLength == 0;
        }
        if ((dirtyFlags & 0x80000000L) != 0) {
            // read data.text.trim().length() > 0
            dataTextTrimLengthGreaterThanZero = dataTextTrimLength > 0;
        }
    }
    // With groupBurnTime 0 the icon follows burnTime (fireDrawable from above); any other group
    // value always shows icon_fire.
    if ((dirtyFlags & 0x8dL) != 0) {

            // read data.groupBurnTime == 0 ? (data.burnTime > 0 ? @drawable/icon_fire_burn : @drawable/icon_fire) : @drawable/icon_fire
            burnDrawable = dataGroupBurnTime0 ? (fireDrawable) : (getDrawableFromResource(newChatBurn, R.drawable.icon_fire));
    }
    // The two flags are exact opposites, so exactly one of send and burn is visible. "" or "  ":
    // send gone, burn visible. "hi": send visible, burn gone.
    if ((dirtyFlags & 0x83L) != 0) {

            // read data.text.length() == 0 ? true : data.text.trim().length() == 0
            boolean sendHidden = textEmpty ? (true) : (dataTextTrimLength0);
            // read data.text.length() > 0 ? data.text.trim().length() > 0 : false
            boolean burnHidden = dataTextLengthGreaterThanZero ? (dataTextTrimLengthGreaterThanZero) : (false);
        if((dirtyFlags & 0x83L) != 0) {
            if(sendHidden) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if((dirtyFlags & 0x83L) != 0) {
            if(burnHidden) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }

            sendVisibility = sendHidden ? (View.GONE) : (View.VISIBLE);
            burnVisibility = burnHidden ? (View.GONE) : (View.VISIBLE);
    }
    // Chooses between the toggle variants already loaded, so only the one whose selector bit was
    // set is non-null.
    if ((dirtyFlags & 0x99L) != 0) {

            // read data.moreFunc ? toggle_sel drawable : toggle drawable
            moreFuncDrawable = dataMoreFunc ? (moreSelDrawable) : (moreDrawable);
    }
    if ((dirtyFlags & 0xc9L) != 0) {

            // read data.faceFunc ? face_sel drawable : face drawable
            faceFuncDrawable = dataFaceFunc ? (faceSelDrawable) : (faceDrawable);
    }
    if ((dirtyFlags & 0xa9L) != 0) {

            // read data.phoneFunc ? photo_sel drawable : photo drawable
            phoneFuncDrawable = dataPhoneFunc ? (photoSelDrawable) : (photoDrawable);
    }
    // Formats the group time only when it is neither 0 nor -1.
    if ((dirtyFlags & 0x4000000000L) != 0) {
            groupBurnTimeToText = BurnTimeUtils.burnTimeToText(dataGroupBurnTime);
    }
    // Formats the personal time only when groupBurnTime is 0 and burnTime is nonzero.
    if ((dirtyFlags & 0x10000L) != 0) {
            burnTimeToText = BurnTimeUtils.burnTimeToText(dataBurnTime);
    }
    if ((dirtyFlags & 0x2000000L) != 0) {
            // read data.burnTime == 0 ? null : BurnTimeUtils.burnTimeToText(data.burnTime)
            burnTimeText = dataBurnTime0 ? null : burnTimeToText;
    }
    if ((dirtyFlags & 0x1000000L) != 0) {
            // read data.groupBurnTime == -1 ? null : BurnTimeUtils.burnTimeToText(data.groupBurnTime)
            groupBurnTimeText = dataGroupBurnTimeNegativeOne ? null : groupBurnTimeToText;
    }
    // Label rules: group 0 and burn 0 give null; group 0 and burn 60 give burnTimeToText(60);
    // group -1 gives null; group 30 gives burnTimeToText(30), whatever burnTime is.
    if ((dirtyFlags & 0x8dL) != 0) {
            // read data.groupBurnTime == 0 ? burn time text : group burn time text
            burnText = dataGroupBurnTime0 ? (burnTimeText) : (groupBurnTimeText);
    }

    // View writes: each is guarded by the same mask that computed its value, so views whose inputs
    // did not change are left alone.
    if ((dirtyFlags & 0x8dL) != 0) {
        TextViewBindingAdapter.setDrawableLeft(this.newChatBurn, burnDrawable);
        TextViewBindingAdapter.setText(this.newChatBurn, burnText);
    }
    if ((dirtyFlags & 0x85L) != 0) {
        this.newChatBurn.setEnabled(burnEnabled);
    }
    if ((dirtyFlags & 0x83L) != 0) {
        this.newChatBurn.setVisibility(burnVisibility);
        // Pushes the model text into the edit box; edits then return through
        // newChatEditTextAttrChanged.
        TextViewBindingAdapter.setText(this.newChatEdit, dataText);
        this.newChatSend.setVisibility(sendVisibility);
    }
    // The watcher is attached only when 0x80 is set, which happens through invalidateAll,
    // including the one in the constructor.
    if ((dirtyFlags & 0x80L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.newChatEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, newChatEditTextAttrChanged);
    }
    // burnTime alone decides these three icons, so they share mask 0x89 instead of each having a
    // selector.
    if ((dirtyFlags & 0x89L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.newChatFuncCamera, cameraDrawable);
        ImageViewBindingAdapter.setImageDrawable(this.newChatFuncFile, fileDrawable);
        ImageViewBindingAdapter.setImageDrawable(this.newChatFuncRecord, recordDrawable);
    }
    if ((dirtyFlags & 0xc9L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.newChatFuncFace, faceFuncDrawable);
    }
    if ((dirtyFlags & 0x99L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.newChatFuncMore, moreFuncDrawable);
    }
    if ((dirtyFlags & 0xa9L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.newChatFuncPhoto, phoneFuncDrawable);
    }
  }

  @NonNull
  public static LayoutNewChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutNewChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (LayoutNewChatBinding)DataBindingUtil.<LayoutNewChatBinding>inflate(inflater, R.layout.layout_new_chat, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static LayoutNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutNewChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and without attaching, then checks and wraps the result through
    // bind.
    return bind(inflater.inflate(R.layout.layout_new_chat, null, false), bindingComponent);
  }
  @NonNull
  public static LayoutNewChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutNewChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root view tagged for this layout is accepted; a view from another layout, or one with
    // no tag, raises a RuntimeException naming the tag that was found.
    if (!"layout/layout_new_chat_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutNewChatBinding(bindingComponent, view);
  }

}
