// Stand-in for PlaceHolderView's ExpandablePlaceHolderView: a list of annotated parent items whose children show when expanded.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.expand.Collapse;
import com.mindorks.placeholderview.annotations.expand.Expand;
import com.mindorks.placeholderview.annotations.expand.Parent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExpandablePlaceHolderView extends RecyclerView {

    private static class Group {
        final Object item;
        final List<Object> children = new ArrayList<>();
        boolean expanded, reported, bound;

        Group(Object item) {
            this.item = item;
        }
    }

    private static class Row {
        final Object item;
        final Group group;

        Row(Object item, Group group) {
            this.item = item;
            this.group = group;
        }
    }

    private final List<Group> groups = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private boolean ready;

    public ExpandablePlaceHolderView(Context context) {
        this(context, null);
    }

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ItemAdapter());
        ready = true;
    }

    /**
     * In this stub addView and addChildView return nothing, while the library's versions return
     * the view so that calls can be chained.
     */
    public void addView(Object item) {
        groups.add(new Group(item));
        update();
    }

    public void addChildView(int parentPosition, Object child) {
        groups.get(parentPosition).children.add(child);
        update();
    }

    @Override
    public void removeAllViews() {
        if (!ready) {
            // RecyclerView itself clears its child views this way while it is set up.
            super.removeAllViews();
            return;
        }
        groups.clear();
        update();
    }

    public void expand(int parentPosition) {
        setExpanded(groups.get(parentPosition), true);
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    private void setExpanded(Group group, boolean expanded) {
        if (group.expanded == expanded) {
            return;
        }
        group.expanded = expanded;
        if (group.bound) {
            report(group);
        }
        update();
    }

    private void report(Group group) {
        group.reported = group.expanded;
        invoke(group.item, group.expanded ? Expand.class : Collapse.class);
    }

    private void update() {
        rows.clear();
        for (Group group : groups) {
            rows.add(new Row(group.item, group));
            if (group.expanded) {
                for (Object child : group.children) {
                    rows.add(new Row(child, null));
                }
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    private static void invoke(Object item, Class<? extends Annotation> annotation) {
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(annotation)) {
                    try {
                        m.setAccessible(true);
                        m.invoke(item);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    private static void bindViews(Object item, android.view.View view) {
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                com.mindorks.placeholderview.annotations.View v = f.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
                if (v != null) {
                    try {
                        f.setAccessible(true);
                        f.set(item, view.findViewById(v.value()));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            Layout layout = rows.get(position).item.getClass().getAnnotation(Layout.class);
            if (layout == null) {
                throw new IllegalStateException("No @Layout on " + rows.get(position).item.getClass());
            }
            return layout.value();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            android.view.View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            bindViews(row.item, holder.itemView);
            invoke(row.item, Resolve.class);
            final Group group = row.group;
            if (group != null && row.item.getClass().isAnnotationPresent(Parent.class)) {
                group.bound = true;
                if (group.reported != group.expanded) {
                    report(group);
                }
                holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        setExpanded(group, !group.expanded);
                    }
                });
            }
        }
    }
}
