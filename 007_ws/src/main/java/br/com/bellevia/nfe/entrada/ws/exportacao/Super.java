/*
 * Holds two name strings and prints the private one to standard output.
 */
package br.com.bellevia.nfe.entrada.ws.exportacao;

public class Super {

    private String nomeSuper = "Nome Super";
    public String nome = "Nome";
    
    public void imprimeNomeSuper(){
        System.out.println(nomeSuper);
    }
}
