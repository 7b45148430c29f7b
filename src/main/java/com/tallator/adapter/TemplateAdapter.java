/*
 * Shows template cards through BaseRecycleAdapter, which is given the item layout and a holder
 * factory here. For each Template the holder loads a document-type badge and a thumbnail from the
 * template's image URL with Glide, both with rounded corners, and sets the title text.
 */
package com.tallator.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privenex.polarisoffice6.R;
import com.tallator.base.BaseRecycleAdapter;
import com.tallator.base.BaseViewHolder;
import com.tallator.model.Template;
import com.tallator.utils.RoundedCornersTransformation;

public class TemplateAdapter extends BaseRecycleAdapter<Template, TemplateAdapter.ViewHolder> {
    public TemplateAdapter(Context mContext, BaseRecycleAdapter.ItemClickListener listener) {
        super(mContext, listener);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_template;
    }

    @Override
    protected TemplateAdapter.ViewHolder getViewHolder(View v) {
        return new TemplateAdapter.ViewHolder(v);
    }

    class ViewHolder extends BaseViewHolder<Template> {
        ImageView imgThumb;
        ImageView imgType;
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            imgType = itemView.findViewById(R.id.imgType);
            tvTitle = itemView.findViewById(com.document.manager.documentmanager.R.id.tvTitle);
        }

        @Override
        public void bindItem(Template template) {
            // The corner dimension is converted to pixels and used for both images; the badge is
            // rounded only at the bottom-left corner.
            int corners =context.getResources().getDimensionPixelSize(R.dimen.corners_template);
            Glide.with((Context) context).load(getTypeResource(template))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context,corners,5,RoundedCornersTransformation.CornerType.BOTTOM_LEFT)))
                    .into(imgType);
            Glide.with((Context) context).load(template.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context,corners,5)))
                    .into(imgThumb);
            tvTitle.setText(template.getTitle());
        }

        /**
         * Matches only the exact, case-sensitive extensions with a leading dot; any other value,
         * for example ".doc" or ".DOCX", falls back to the Word icon.
         */
        private int getTypeResource(Template template) {
            String documentType = template.getDocumentType();
            if (documentType.equals(".docx")) {
                return R.drawable.ic_docx;
            } else if (documentType.equals(".pptx")) {
                return R.drawable.ic_pptx;
            } else if (documentType.equals(".xlsx")) {
                return R.drawable.ic_xlxs;
            }
            return R.drawable.ic_docx;
        }
    }
}
