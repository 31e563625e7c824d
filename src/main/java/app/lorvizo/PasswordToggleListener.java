/*
 * Click handler that switches a password field between hidden and plain text. The shown-or-hidden
 * flag lives on the activity rather than here, so the icon and the transformation stay in step
 * with what the activity records.
 */
package app.lorvizo;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.vr9.cv62.tvl.NetworkDetailActivity;
import com.vr9.cv62.tvl.R;

public class PasswordToggleListener implements View.OnClickListener {

    /**
     * The activity owns pwdShown, so every listener built for it reads and flips the same flag.
     */
    public final NetworkDetailActivity activity;
    public final ImageView icon;
    public final EditText passwordField;

    public PasswordToggleListener(NetworkDetailActivity activity, ImageView icon, EditText passwordField) {
        this.activity = activity;
        this.icon = icon;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        TransformationMethod method;
        // The flag is flipped first and then decides the icon and method, so one click always
        // moves to the opposite state.
        if (!activity.pwdShown) {
            activity.pwdShown = true;
            icon.setImageResource(R.mipmap.icon_pwd_switch);
            method = HideReturnsTransformationMethod.getInstance();
        } else {
            activity.pwdShown = false;
            icon.setImageResource(R.mipmap.icon_pwd_close);
            method = PasswordTransformationMethod.getInstance();
        }
        passwordField.setTransformationMethod(method);
    }
}
