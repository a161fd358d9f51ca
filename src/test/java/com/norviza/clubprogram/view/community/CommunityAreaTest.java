package com.norviza.clubprogram.view.community;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.entiy.login.UserData;

import java.util.ArrayList;
import java.util.List;

import backend.CommunityRoutes;

/** What the community tests share: the backend's community state and a few steps they all take. */
public abstract class CommunityAreaTest extends AppTest {

    protected final CommunityRoutes.State community = CommunityRoutes.of(backend);

    /** A man signed in with the VIP level given (by the test, as a payment would). */
    protected static UserData man(int vip) {
        UserData me = signIn(1);
        giveVip(me, vip);
        return me;
    }

    /** One user's dynamics, oldest first (the backend keeps those of earlier tests too). */
    protected List<CommunityRoutes.Dynamic> dynamicsOf(String userId) {
        List<CommunityRoutes.Dynamic> list = new ArrayList<>();
        for (CommunityRoutes.Dynamic dynamic : community.dynamics.values()) {
            if (dynamic.userId.equals(userId)) list.add(dynamic);
        }
        return list;
    }

    /** The row of the list whose text view childId shows text, once the list shows it. */
    protected static View rowWith(RecyclerView list, int childId, String text) {
        View[] found = new View[1];
        waitFor("a row showing " + text, () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                View child = holder == null ? null : holder.itemView.findViewById(childId);
                if (child != null && text.equals(text(holder.itemView, childId))) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
