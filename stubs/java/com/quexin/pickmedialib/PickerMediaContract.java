// Replacement for pickmedialib (not served by any registry): only what this app calls.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

/** Opens PickerMediaActivity; RESULT_OK with an item is a pick, anything else is not. */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {
    static final String VIDEO = "pickmedia.video";
    static final String CODE = "pickmedia.requestCode";
    static final String RESULT = "pickmedia.result";

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class)
                .putExtra(VIDEO, input.video).putExtra(CODE, input.requestCode);
    }

    @Override
    public PickerMediaResutl parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> list = resultCode == Activity.RESULT_OK && intent != null
                ? intent.<MediaModel>getParcelableArrayListExtra(RESULT) : null;
        return list == null || list.isEmpty() ? new PickerMediaResutl(false, -1, new ArrayList<MediaModel>())
                : new PickerMediaResutl(true, intent.getIntExtra(CODE, -1), list);
    }
}
