/*
 * Shows a message dialog described by a Builder the caller fills in: build hands the builder to a
 * new DialogMessage, and onCreateDialog reads its texts and listeners into a custom layout inside
 * an AlertDialog. The layout's input row, check box and icon are always hidden, and a button
 * appears only when its text is non-empty. A button with a listener calls it and leaves dismissing
 * to that listener; a button without one just dismisses.
 */
package com.cyvizo.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.privenex.polarisoffice6.databinding.DialogMessageBinding;

/**
 * A message dialog with a title, a description and up to two buttons, built with Builder.
 * The positive button hands the dialog and the text typed in its input field to its listener.
 */
public class DialogMessage extends DialogFragment {

    public interface OnNegativeListener {
        void onClick(DialogMessage dialog);
    }

    public interface OnPositiveListener {
        void onClick(DialogMessage dialog, String data);
    }

    private Builder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogMessageBinding binding = DialogMessageBinding.inflate(getLayoutInflater());
        // A dialog created without build gets an empty Builder, so every text is null and both
        // buttons stay hidden.
        if (builder == null) {
            builder = new Builder();
            setShowsDialog(false);
        }
        binding.tvTitle.setText(builder.title);
        binding.tvDescripton.setText(builder.description);
        binding.llTextInput.setVisibility(View.GONE);
        binding.cbSelect.setVisibility(View.GONE);
        binding.ivIcon.setVisibility(View.GONE);
        binding.tvNegative.setVisibility(TextUtils.isEmpty(builder.negativeText) ? View.GONE : View.VISIBLE);
        binding.tvNegative.setText(builder.negativeText);
        binding.tvNegative.setOnClickListener(v -> {
            if (builder.negativeListener != null) builder.negativeListener.onClick(this);
            else dismiss();
        });
        binding.tvPositive.setVisibility(TextUtils.isEmpty(builder.positiveText) ? View.GONE : View.VISIBLE);
        binding.tvPositive.setText(builder.positiveText);
        binding.tvPositive.setOnClickListener(v -> {
            if (builder.positiveListener != null) {
                // The positive listener gets the field's text as a string, which is empty when
                // nothing was typed.
                builder.positiveListener.onClick(this, String.valueOf(binding.edtInput.getText()));
            } else {
                dismiss();
            }
        });
        return new AlertDialog.Builder(requireContext()).setView(binding.getRoot()).create();
    }

    public void show(FragmentManager manager) {
        show(manager, DialogMessage.class.getSimpleName());
    }

    /**
     * Holds everything the dialog shows. Each setter returns the builder so calls can be chained,
     * and a later call to the same setter replaces the earlier values.
     */
    public static class Builder {
        private CharSequence title;
        private CharSequence description;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private OnNegativeListener negativeListener;
        private OnPositiveListener positiveListener;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        /**
         * A null listener keeps the button but makes it only dismiss; empty text hides the button.
         */
        public Builder setNegative(CharSequence text, OnNegativeListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositive(CharSequence text, OnPositiveListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogMessage build() {
            DialogMessage dialog = new DialogMessage();
            dialog.builder = this;
            return dialog;
        }
    }
}
