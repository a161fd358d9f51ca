// Stand-in for the app's HTTP backend: the endpoints it answers, one register call per area of the app.
package backend;

final class Routes {

    private Routes() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.route("GET", "version", request -> store.version);
        MyRoutes.register(backend);
        MediaRoutes.register(backend);
        ChatRoutes.register(backend);
        MicrophoneRoutes.register(backend);
        CommunityRoutes.register(backend);
        LoginRoutes.register(backend);
    }
}
