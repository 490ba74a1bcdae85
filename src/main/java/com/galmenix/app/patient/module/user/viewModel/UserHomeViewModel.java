/*
 * Drives the user home screen: a header card bound to the cached user, the menu rows, and changing
 * the avatar. createHeader must run first because it sets cardView, which the avatar methods use.
 * A picked image is shown at once, uploaded through PhotoViewModel, and then saved on the server
 * as "photourl" for the user's uuid. Success passes the URL to UserInfoObserver, which caches it.
 * Any failure reloads the cached URL, which puts the old avatar back.
 */
package com.galmenix.app.patient.module.user.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.user.data.UpdateUserDC;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.module.user.entity.UserSection;
import com.galmenix.app.patient.module.user.helper.UserInfoObserver;
import com.galmenix.app.patient.module.vip.widget.UserCardView;
import com.galmenix.app.patient.module.vip.widget.VipCardViewModel;
import com.galmenix.app.patient.uikit.HPViewModel;
import com.galmenix.app.patient.uikit.PhotoViewModel;

import java.util.List;

public class UserHomeViewModel extends HPViewModel {
    private UserCardView cardView;
    private User user;
    private PhotoViewModel photoViewModel;

    public UserHomeViewModel(Activity activity) {
        super(activity);
        // Read once; later cache changes do not update this field.
        user = UserCache.getUser(context);
        photoViewModel = new PhotoViewModel(activity);
    }

    public View createHeader(ViewGroup parent) {
        View header = LayoutInflater.from(context).inflate(R.layout.hp_user_home_header_layout, parent, false);
        cardView = header.findViewById(R.id.hp_user_card);
        bindCard();
        return header;
    }

    private void bindCard() {
        VipCardViewModel cardViewModel = new VipCardViewModel(context, user);
        // Tapping the card opens the photo picker of the shared PhotoViewModel.
        cardViewModel.setClickListener(photoViewModel.pickPhotoClick);
        cardView.bind(cardViewModel);
    }

    public void refreshAvatar() {
        cardView.loadPhoto(getAvatarUrl());
    }

    private String getAvatarUrl() {
        return UserCache.getPhotoUrl(context);
    }

    public List<UserSection> getMenuItems() {
        return buildMenu();
    }

    /**
     * Builds a new list on every call. The untitled rows are headers that split the menu into the
     * groups (MEMBERS, ORDER, ADDRESS), (QR, INVITATION), (SERVICE) and (ABOUT).
     */
    private List<UserSection> buildMenu() {
        List<UserSection> list = Lists.newArrayList();
        list.add(new UserSection(new UserHomeItem(HomeType.MEMBERS)));
        list.add(new UserSection(new UserHomeItem(HomeType.ORDER)));
        list.add(new UserSection(new UserHomeItem(HomeType.ADDRESS)));
        list.add(new UserSection());
        list.add(new UserSection(new UserHomeItem(HomeType.QR)));
        list.add(new UserSection(new UserHomeItem(HomeType.INVITATION)));

        list.add(new UserSection());
        list.add(new UserSection(new UserHomeItem(HomeType.SERVICE)));
        list.add(new UserSection());
        list.add(new UserSection(new UserHomeItem(HomeType.ABOUT)));
        return list;
    }



    public void handlePickedImage(int requestCode, int resultCode, Intent data) {
        String imagePath = photoViewModel.handleActivityResult(requestCode, resultCode, data);
        // A null or empty path means no image was picked, and nothing happens.
        if (!TextUtils.isEmpty(imagePath)) {
            uploadAvatar(imagePath);
        }
    }

    private void uploadAvatar(String path) {
        // The local file is shown before uploading, so a failure has to put the cached avatar
        // back.
        cardView.loadPhoto(path);
        photoViewModel.upload(path, new PhotoViewModel.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                updatePhoto(url);
            }

            @Override
            public void onFail() {
                onUploadFailed();
            }
        });
    }

    private void updatePhoto(String url) {
        // With no cached user nothing is sent, and the card keeps showing the local image.
        if (user == null) {
            return;
        }
        UpdateUserDC dc = new UpdateUserDC(context);
        ImmutableMap<String, Object> map = ImmutableMap.of("photourl", url, "uuid", user.uuid);
        dc.update(map, (isSuccess, message) -> onUpdatePhotoResult(url, isSuccess, message));
    }

    /**
     * Failure both shows the server message and puts the old avatar back.
     */
    private void onUpdatePhotoResult(String url, boolean isSuccess, String message) {
        if (isSuccess) {
            showToast("头像更换成功");
            UserInfoObserver.getInstance().notifyUpdate(context, url, user.uuid);
        } else {
            showToast(message);
            onUploadFailed();
        }
    }

    private void onUploadFailed() {
        // The cache is updated only on success, so it still holds the previous URL here.
        refreshAvatar();
    }
}
