package app.net;

import java.util.List;

/**
 * Routes a query to one of two controllers. See {@link #a}.
 */
class z_2 extends a_2 {
    private final c0_2 a;
    private final n2_2 b;

    public z_2(c0_2 a, n2_2 b) {
        this.a = a;
        this.b = b;
    }


    /**
     * Sends the query to {@code a} when {@code query.g()} is set, otherwise to {@code b}.
     */
    @Override
    public <T extends a2_2> e.h_2<List<T>> a(m2_2.g_2<T> query,
                                             l3_2 queryState, e.h_2<Void> ct) {
        if (query.g()) {
            // Only the b path receives ct; the a path is given query.l() instead.
            return a.C(query.l(), query, queryState);
        } else {
            return b.a(query, queryState, ct);
        }
    }
}
