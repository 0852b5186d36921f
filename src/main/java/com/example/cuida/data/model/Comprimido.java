package com.example.cuida.data.model;

/** One entry of the medicine catalogue read from the Realtime Database. */
public class Comprimido {

    public String nome;
    public String dosagem;

    public Comprimido(String nome, String dosagem) {
        this.nome = nome;
        this.dosagem = dosagem;
    }
}
