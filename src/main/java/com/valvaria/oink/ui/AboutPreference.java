/*
 * Shows an About entry in the settings screen whose summary and dialog display the app's version
 * and build details, read from OinkApplication. The constructor sets the title and layout and
 * gives the positive and negative buttons empty text. The dialog builder then adds a neutral
 * button that closes the dialog, and each bind fills the layout's icon, name, version and build
 * views.
 */
package com.valvaria.oink.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaria.oink.LayoutIds;
import com.valvaria.oink.OinkApplication;
import com.valvaria.oink.StringIds;
import com.valvaria.oink.ViewIds;

public class AboutPreference extends DialogPreference
{

    public AboutPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setTitle(StringIds.about);
        setPositiveButtonText("");
        setNegativeButtonText("");
        setDialogLayoutResource(LayoutIds.about);
    }

    @Override
    public CharSequence getSummary()
    {
        final OinkApplication app = (OinkApplication) getContext().getApplicationContext();
        // Recomputed on every call from the package info, so a versionName of 1.2 with versionCode
        // 12 reads "1.2 (v12)".
        return String.format("%s (v%s)", app.getPackageInfo().versionName, app.getPackageInfo().versionCode);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        // This is the only button given real text here, and its listener does nothing but dismiss
        // the dialog.
        builder.setNeutralButton(StringIds.dismiss, new DismissClickListener(this));
    }

    @Override
    protected void onBindDialogView(View view)
    {
        final OinkApplication app = (OinkApplication) getContext().getApplicationContext();
        final PackageInfo pkginfo = app.getPackageInfo();

        ((ImageView) view.findViewById(ViewIds.AboutIcon)).setImageResource(pkginfo.applicationInfo.icon);
        ((TextView) view.findViewById(ViewIds.AboutName)).setText(app.getLabelResource());
        ((TextView) view.findViewById(ViewIds.AboutVersion)).setText(String.format("Version: %s (v%s)", pkginfo.versionName, pkginfo.versionCode));
        ((TextView) view.findViewById(ViewIds.AboutBuild)).setText("Build: " + app.getVersionLabel());

        super.onBindDialogView(view);
    }
}
