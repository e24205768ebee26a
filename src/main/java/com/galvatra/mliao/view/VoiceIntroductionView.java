package com.galvatra.mliao.view;

import com.galvatra.mliao.bean.AudioBean;

/**
 * Screen recording the voice introduction.
 */
public interface VoiceIntroductionView extends BaseView {
    void upVoiceSuccess(AudioBean bean);
}
