/*
 * Chooses the cancellation parser for a raw XML document. getVersao reads a version attribute from
 * a root path picked by the TipoXMLEnum and maps it through
 * VersoesSchemasDisponiveisEnum.lookupPorVersao. getXMLCancParser then switches on that result.
 * Callers hand the same document, as a String, to the returned parser.
 */
package br.com.bellevia.nfe.entrada.mapper.nota.cancelamento.factory;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import java.io.FileNotFoundException;

import javax.xml.xpath.XPathException;

public abstract class XMLParserCancNFeFactory {

    /**
     * VERSAO_200 is read only for CANCELAMENTO documents; every other TipoXMLEnum value reads
     * VERSAO_100.
     */
    private static final String VERSAO_200 = "/procCancNFe/@versao";
    private static final String VERSAO_100 = "/procEventoNFe/@versao";

    private XMLParserCancNFeFactory() {
    }

    /**
     * Método que retorna a versão do xml.
     * @param xml
     * @param tpCanc
     * @return {@link VersoesSchemasDisponiveisEnum}
     */
    private static VersoesSchemasDisponiveisEnum getVersao(byte[] xml, TipoXMLEnum tpCanc) {
        // Reader and XPath errors become unchecked RuntimeExceptions carrying tpCanc's code, so
        // getXMLCancParser declares no checked exception.
        try {
            XPathReader reader = new XPathReader(xml);

            if (tpCanc == TipoXMLEnum.CANCELAMENTO) {
                return VersoesSchemasDisponiveisEnum.lookupPorVersao(reader.readString(VERSAO_200));
            } else {
                return VersoesSchemasDisponiveisEnum.lookupPorVersao(reader.readString(VERSAO_100));
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Versao do xml de cancelamento nao encontrada !" + tpCanc.getCodigo());
        } catch (XPathException e) {
            throw new RuntimeException("Erro ao obter Versao do xml de cancelamento !" + tpCanc.getCodigo());
        }
    }

    /**
     * Método baseado no tag de versao do xml, retorna um parser correspondente.
     * @param xml
     * @param tpXmlCanc
     * @return XMLParserCancImp
     */
    public static XMLParserCancImp getXMLCancParser(byte[] xml, TipoXMLEnum tpXmlCanc) {
        VersoesSchemasDisponiveisEnum versao = getVersao(xml, tpXmlCanc);

        // V100 yields the event parser and V200 the procCancNFe parser; any other enum constant
        // ends in the default throw.
        switch (versao) {
            case V100:
                return new XMLParserEventoCancV100();
            case V200:
                return new XMLParserProcCancV200();
            default:
                throw new RuntimeException("Versao nao suportada " + versao);
        }
    }
}
