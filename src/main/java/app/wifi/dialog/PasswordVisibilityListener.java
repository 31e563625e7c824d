/*
 * Toggles a password field between plain and masked text, swapping the eye icon to match. The
 * shown or hidden state lives in HomeFragment.pwdShown, so it is shared by everything that reads
 * that field.
 */
package app.wifi.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.fragment.HomeFragment;

public class PasswordVisibilityListener implements View.OnClickListener{
    private final HomeFragment fragment;
    private final ImageView eyeIcon;
    private final EditText passwordInput;

    public PasswordVisibilityListener(HomeFragment fragment, ImageView eyeIcon, EditText passwordInput) {
        this.fragment = fragment;
        this.eyeIcon = eyeIcon;
        this.passwordInput = passwordInput;

    }

    @Override
    public void onClick(View v) {
        // HideReturnsTransformationMethod displays the characters as typed, while
        // PasswordTransformationMethod masks them with dots.
        if (!fragment.pwdShown) {
            fragment.pwdShown = true;
            eyeIcon.setImageResource(R.mipmap.icon_pwd_switch);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fragment.pwdShown = false;
            eyeIcon.setImageResource(R.mipmap.icon_pwd_close);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
