/*
 * Callbacks that the topic presenter uses to report publish and edit results.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.createtopic;

import com.fennorix.android.mvp.IBaseView;

public interface NewTopicView extends IBaseView{
    void submitfila();
    void submitsucceed();
    void updatefail();
    void updatesucced();
}
