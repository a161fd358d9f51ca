/*
 * Loads the friend list in three groups (close, public, normal), gives each member an index letter
 * taken from the pinyin of its name, sorts each group and shows them as one list. The three group
 * lists are the presenter's shared state. A load refills them, and filterContacts searches
 * whatever the last successful load left there, so before any load a search shows an empty result.
 * loadContactsNoPublic leaves the public group empty, so a later search finds no public friends
 * either.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.net.PinyinConverter;
import app.net.TextUtils2;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListPresenter extends BasePresenter<ContactView> {
    /**
     * 普通好友
     */
    private List<ContactMemberData> normalFriends = new ArrayList<>();
    /**
     * 密友
     */
    private List<ContactMemberData> closeFriends = new ArrayList<>();
    /**
     * 公开好友
     */
    private List<ContactMemberData> pubFriends = new ArrayList<>();

    /**
     * Sets each member's letter in place. The name comes from the user box nickname when a user
     * box is present, otherwise from the member's own nickname. A non-empty name is converted to
     * pinyin and its first character is upper-cased: a result in A to Z becomes the letter, and
     * anything else, such as a digit or a symbol, becomes "#". A null or empty name also gets "#".
     */
    private void assignLetters(List<ContactMemberData> data) {
        for (ContactMemberData bean : data) {
            String name;
            if (bean.getUserBox() != null) {
                name = bean.getUserBox().getNickname();
            } else {
                name = bean.getNickname();
            }
            if (name != null && name.length() > 0) {
                String pingyin = PinyinConverter.getInstance().toPinyin(name);
                // Upper-casing here lets a lower-case pinyin start such as "z" pass the [A-Z] test
                // below.
                String sortString = pingyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    bean.setLetter(sortString.toUpperCase());
                } else {
                    bean.setLetter("#");
                }
            } else {
                bean.setLetter("#");
            }
        }
    }

    /**
     * Gives letters to and sorts each group in place, in the order close, public, normal, then
     * passes them to the view as one list in that order.
     */
    private void loadAllFriends() {
        // 密友
        assignLetters(closeFriends);
        // Letters are assigned before each sort, and each group is sorted on its own, so members
        // never move between groups. The order inside a group is ContactMemberData's natural
        // order.
        Collections.sort(closeFriends);
        // 公开好友
        assignLetters(pubFriends);
        Collections.sort(pubFriends);
        // 普通好友
        assignLetters(normalFriends);
        Collections.sort(normalFriends);
        List<ContactMemberData> list = new ArrayList<>();
        list.addAll(closeFriends);
        list.addAll(pubFriends);
        list.addAll(normalFriends);
        view.showContactMembers(list);
    }

    /**
     * Same as loadAllFriends without the public group: close friends first, then normal friends.
     */
    private void loadFriendsNoPublic() {
        assignLetters(closeFriends);
        Collections.sort(closeFriends);
        assignLetters(normalFriends);
        Collections.sort(normalFriends);
        List<ContactMemberData> list = new ArrayList<>();
        list.addAll(closeFriends);
        list.addAll(normalFriends);
        view.showContactMembers(list);
    }

    /**
     * Fetches all three groups and shows them through loadAllFriends.
     */
    public void loadContacts() {
        addDisposable(dataManager.getFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> bean) {
                        super.onNext(bean);
                        // Returns without touching the lists when no view is set at reply time.
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            // Clearing first makes a repeated load replace the groups instead of
                            // appending duplicates. Each group getter must return a non-null list,
                            // because ArrayList.addAll throws on null.
                            normalFriends.clear();
                            closeFriends.clear();
                            pubFriends.clear();
                            normalFriends.addAll(bean.getData().getNormalFriends());
                            closeFriends.addAll(bean.getData().getCloseFriends());
                            pubFriends.addAll(bean.getData().getPubFriends());
                            loadAllFriends();
                        } else {
                            // A refusal sends the server text to both showMessage and
                            // showResultMessage. The previously loaded lists are kept.
                            view.showMessage(bean.getMsg());
                            view.showResultMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showMessage("获取联系人失败");
                    }
                })
        );
    }

    /**
     * Sends the same request as loadContacts, but the public group is cleared and not refilled, so
     * both the shown list and later searches leave public friends out.
     */
    public void loadContactsNoPublic() {
        addDisposable(dataManager.getFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            normalFriends.clear();
                            closeFriends.clear();
                            pubFriends.clear();
                            normalFriends.addAll(bean.getData().getNormalFriends());
                            closeFriends.addAll(bean.getData().getCloseFriends());
                            loadFriendsNoPublic();
                        } else {
                            view.showMessage(bean.getMsg());
                            view.showResultMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showMessage("获取联系人失败");
                    }
                })
        );
    }

    /**
     * Searches all groups, public friends included, because filterPublic is false.
     */
    public void search(String query) {
        filterContacts(query, false);
    }

    /**
     * Builds the result in group order (close, public, normal) and shows it in place of the
     * current list. Passing true for filterPublic skips the public group. Within a group, a member
     * is kept when its real nickname, its non-blank remark or its user id as text contains the
     * query, using case-sensitive substring search.
     */
    public void filterContacts(String query, boolean filterPublic) {
        List<ContactMemberData> result = new ArrayList<>();
        for (ContactMemberData member : closeFriends) {
            if (member.getRealNickname().contains(query)) {
                result.add(member);
                // continue stops further checks once a member has matched, so it is added at most
                // once per group.
                continue;
            }
            // The blank check skips members without a remark. getRealNickname is called without
            // such a check, so it must not return null.
            if (!TextUtils2.isBlank(member.getRemark()) && member.getRemark().contains(query)) {
                result.add(member);
                continue;
            }
            // The user id is turned into text, so digits anywhere in it match; for example, query
            // "12" finds id 3128.
            if (String.valueOf(member.getUserId()).contains(query)) {
                result.add(member);
            }
        }

        if (!filterPublic) {
            for (ContactMemberData member : pubFriends) {
                // Every public friend scanned is marked pub, whether it matches or not, and the
                // mark stays on the shared member objects after the search.
                member.setPub(true);
                if (member.getRealNickname().contains(query)) {
                    result.add(member);
                    continue;
                }
                if (!TextUtils2.isBlank(member.getRemark()) && member.getRemark().contains(query)) {
                    result.add(member);
                    continue;
                }
                if (String.valueOf(member.getUserId()).contains(query)) {
                    result.add(member);
                }
            }
        }

        for (ContactMemberData member : normalFriends) {
            if (member.getRealNickname().contains(query)) {
                result.add(member);
                continue;
            }
            if (!TextUtils2.isBlank(member.getRemark()) && member.getRemark().contains(query)) {
                result.add(member);
                continue;
            }
            if (String.valueOf(member.getUserId()).contains(query)) {
                result.add(member);
            }
        }
        view.showContactMembers(result);
    }

    /**
     * On code 1 the recipient id is passed back to the view. Otherwise the server message, or a fixed
     * text on network failure, goes to showActionError.
     */
    public void sendAvatarFrame(int avatarFrameId, final String targetUserId) {
        addDisposable(dataManager.sendAvatarFrame(avatarFrameId, targetUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData other) {
                        super.onNext(other);
                        if (other.getCode() == 1) {
                            view.onAvatarFrameSent(targetUserId);
                        } else {
                            view.showActionError(other.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showActionError("赠送失败");
                    }
                })
        );
    }
}
