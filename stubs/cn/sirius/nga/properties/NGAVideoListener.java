// Stand-in for the video ad SDK's listener.
package cn.sirius.nga.properties;

public interface NGAVideoListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onShowAd();

    void onCompletedAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int code, String message);
}
