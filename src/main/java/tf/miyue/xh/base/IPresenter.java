/*
 * Contract for a presenter bound to one view of type V, with attach, detach and access to that
 * view.
 */
package tf.miyue.xh.base;

public interface IPresenter<V extends IView> {

    void attachView(V view);

    void detachView();

    boolean isViewAttached();

    V getView();

}
