/*
 * Sends one callback value to one of five LoginViewModel handlers chosen by kind, casting the
 * value to the type that handler takes and always returning the Kotlin unit.
 */
package app.login;

import com.galletia.zsread.data.account.LoginBean;
import com.galletia.zsread.data.config.ConfigBean;
import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.modules.account.vm.LoginViewModel;

import callback.BooleanCallback;
import runtime.KotlinUnit;

public final class LoginCallback implements BooleanCallback {
    public final int kind;
    public final LoginViewModel viewModel;

    public LoginCallback(LoginViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 choose SMS error, SMS success, config sync and code-sent. Any other value
        // falls to the social login error handler, so a wrong kind fails as a cast error.
        switch (kind) {
            case 0:
                LoginViewModel.onSmsLoginError(viewModel, (ErrorBean) obj);
                break;
            case 1:
                LoginViewModel.onSmsLoginSuccess(viewModel, (LoginBean) obj);
                break;
            case 2:
                LoginViewModel.onConfigSynced(viewModel, (ConfigBean) obj);
                break;
            case 3:
                // Kind 3 unboxes a Boolean, so a null value throws NullPointerException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                LoginViewModel.onSmsCodeSent(viewModel, booleanValue);
                break;
            default:
                LoginViewModel.onSocialLoginError(viewModel, (ErrorBean) obj);
        }
        return KotlinUnit.INSTANCE;
    }
}
