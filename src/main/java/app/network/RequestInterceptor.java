package app.network;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Added to every request of the shared client: the endpoints that take no userId/token of their
 * own (friend list, red points, ext info ...) learn the signed-in user from the parameters added here.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        MyApplication app = MyApplication.getInstance();
        UserInfo user = app == null ? null : app.getUserInfo2();
        if (user != null && user.getToken() != null && !user.getToken().isEmpty()
                && url.queryParameter("token") == null) {
            url = url.newBuilder()
                    .addQueryParameter("userId", user.getUserId())
                    .addQueryParameter("token", user.getToken())
                    .build();
        }
        return chain.proceed(request.newBuilder().url(url).header("Accept", "application/json").build());
    }
}
