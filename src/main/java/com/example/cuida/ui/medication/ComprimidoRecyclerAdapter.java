package com.example.cuida.ui.medication;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.data.model.Comprimido;

import java.util.List;

/** The catalogue suggestions under the name field: one row a medicine, showing its name. */
public class ComprimidoRecyclerAdapter extends RecyclerView.Adapter<ComprimidoRecyclerAdapter.ViewHolder> {

    public interface OnComprimidoClickListener {
        void onComprimidoClick(Comprimido comprimido);
    }

    private final List<Comprimido> comprimidos;
    private final OnComprimidoClickListener listener;

    public ComprimidoRecyclerAdapter(List<Comprimido> comprimidos, OnComprimidoClickListener listener) {
        this.comprimidos = comprimidos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Comprimido comprimido = comprimidos.get(position);
        holder.name.setText(comprimido.nome);
        holder.name.setOnClickListener(v -> listener.onComprimidoClick(comprimido));
    }

    @Override
    public int getItemCount() {
        return comprimidos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
