package tf.miyue.xh.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import tf.miyue.xh.http.RetrofitClient;

/**
 * Holds the view between attachView and detachView, creates the server's API, and runs each request
 * on the io thread with its answer on the main thread; detachView disposes the requests still open.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        disposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public V getView() {
        return view;
    }

    protected <T> T create(Class<T> service) {
        return RetrofitClient.newInstance().getRetrofit().create(service);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void addSubscribe(Observable observable, DisposableObserver observer) {
        disposables.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
