/*
 * Turns each comment into a list row showing its author's photo and full name, the comment text
 * and its date. newView inflates the row once and keeps its four child views in a holder set as
 * the view's tag. bindView reads that tag back, so every view passed to bindView must have come
 * from newView. Picasso loads the photo into the holder's image view asynchronously.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.VkUser;
import com.quasalor.mobile.util.PicassoUtils;

import java.util.List;

/**
 * A row per comment: its author's photo and name, its text and its date.
 */
public class CommentsAdapter extends BindingAdapter<Comment> {

  public CommentsAdapter(Context context, List<Comment> comments) {
    super(context, comments);
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    View view = inflater.inflate(R.layout.list_item_comment, container, false);
    CommentViewHolder holder = new CommentViewHolder();
    holder.photo = (ImageView) view.findViewById(R.id.iv_comment_author_photo);
    holder.author = (TextView) view.findViewById(R.id.tv_comment_author);
    holder.text = (TextView) view.findViewById(R.id.tv_comment_text);
    holder.date = (TextView) view.findViewById(R.id.tv_comment_date);
    // bindView casts this tag back, so rebinding a recycled row skips the four findViewById
    // lookups.
    view.setTag(holder);
    return view;
  }

  @Override
  public void bindView(Comment comment, int position, View view) {
    CommentViewHolder holder = (CommentViewHolder) view.getTag();
    // bindView needs comment.getAuthor() to be set, as FilmCommentsUtils.updateCommentsWithAuthors
    // does, because the author's photo and names are read without a check.
    VkUser author = comment.getAuthor();
    PicassoUtils.with(getContext())
        .load(author.getPhoto())
        .into(holder.photo);
    holder.author.setText(author.getFirstName() + " " + author.getLastName());
    holder.text.setText(comment.getText());
    holder.date.setText(comment.getDate());
  }

  private class CommentViewHolder {
    public ImageView photo;
    public TextView author;
    public TextView text;
    public TextView date;
  }
}
