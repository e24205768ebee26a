/*
 * Reports album refreshes, and the success, with the published moment, or the failure of
 * publishing.
 */
package com.galvatra.mliao.view;

import com.galvatra.mliao.model.MomentModel;

/**
 * Screen publishing a moment.
 */
public interface PublishMomentView {
    void refreshAlbum();

    void onPublishSuccess(MomentModel model);

    void onPublishFail(String msg);
}
