/*
 * Base presenter that holds the attached view, gives each instance its own ChatService over the
 * Retrofit API, and collects Rx subscriptions so detachView can cancel them.
 */
package app.mvp;

import client.api.ChatService;
import app.network.ApiRepository;
import app.network.RetrofitClient;
import app.mvp.BaseView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类Presenter
 */
public class BasePresenter<T extends BaseView> implements MvpPresenter<T> {

    protected ChatService dataManager;
    private CompositeDisposable disposables;
    /**
     * Null after detachView, so asynchronous results must check it before use.
     */
    public T view;

    public BasePresenter() {
        if (dataManager == null) {
            dataManager = new ChatService(new ApiRepository(RetrofitClient.createApi()));
        }
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        if (disposables != null) {
            // clear disposes every held subscription but keeps the composite usable, so
            // addDisposable still works after a later attachView.
            disposables.clear();
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

}
