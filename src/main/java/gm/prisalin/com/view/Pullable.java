package gm.prisalin.com.view;

/**
 * Pullable 接口，定义了用户下拉，上拉是否可以加载的接口
 */
public interface Pullable extends com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.Pullable {
    /**
     * 下拉
     * @return 是否可以进行下拉
     */
    boolean canPullDown();

    /**
     * 上拉
     * @return 是否可以进行上拉
     */
    boolean canPullUp();
}
