/*
 * Receives sign-in callback transactions over Binder under the descriptor attached in the
 * constructor. onTransact checks the interface token, reads each code's typed arguments from the
 * parcel, forwards code 8's SignInResponse to onSignInResponse, and writes an empty success reply
 * for every handled code.
 */
package signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import connection.ConnectionStatus;

import signinapi.AccountAuthResult;
import signinapi.BaseSignInCallbacks;
import signinapi.SignInCallbacksImpl;
import signinapi.SignInRecordResponse;
import signinapi.SignInResponse;

public class SignInCallbacksStub extends Binder implements IInterface {

    public SignInCallbacksStub() {
        // Attaching the descriptor lets queryLocalInterface return this object and supplies the
        // token that enforceInterface checks below.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself
        if (code > 0xffffff) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller's token does not match
            // this descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // The cast requires this object to be a SignInCallbacksImpl; an instance that is not one
        // fails here with ClassCastException.
        BaseSignInCallbacks SignInCallbacks = (SignInCallbacksImpl) this;
        switch (code) {
            case 3:
                ConnectionStatus connectionStatus = ParcelHelper.readTyped(data, ConnectionStatus.CREATOR);
                AccountAuthResult accountAuthResult = ParcelHelper.readTyped(data, AccountAuthResult.CREATOR);
                break;
            case 4:
            case 6:
                Status status = ParcelHelper.readTyped(data, Status.CREATOR);
                break;
            case 7:
                status = ParcelHelper.readTyped(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = ParcelHelper.readTyped(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                SignInCallbacks.onSignInResponse(ParcelHelper.readTyped(data, SignInResponse.CREATOR));
                break;
            case 9:
                SignInRecordResponse recordResponse = ParcelHelper.readTyped(data, SignInRecordResponse.CREATOR);
                break;
            default:
                // A system code that Binder declined also ends here, since it cannot match 3 to 9,
                // so the caller sees the transaction as unhandled and no reply is written.
                return false;
        }
        reply.writeNoException();
        return true;
    }

}
