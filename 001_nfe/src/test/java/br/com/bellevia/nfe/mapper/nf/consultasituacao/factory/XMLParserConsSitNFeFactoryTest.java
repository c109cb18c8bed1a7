/*
 * Unit tests for the V200 situation-query converter and the factory. They build a request XML and
 * a header and check that bad input raises exceptions. They also check that the factory returns a
 * converter for V200 and rejects V100. The success tests assert only that results are not null;
 * the XML content itself is not checked.
 */
package br.com.bellevia.nfe.mapper.nf.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.dto.ConsultaSitNFeRequestDTO;

import org.apache.commons.lang.NotImplementedException;
import org.junit.Assert;
import org.junit.Test;

/**
 * Classe responsavel pelo teste do transformador de XML de consulta
 */
public class XMLParserConsSitNFeFactoryTest {

    /**
     * testParserConsSitV200.
     * 
     * @throws XMLParserException
     *             the exception
     */
    @Test
    public void testParserConsSitV200() throws XMLParserException {
        // The converter is built directly rather than through the factory, so only the V200 class
        // is exercised here.
        XMLParserConsSitNFe versao = new XMLParserConsSitNFeV200();
        ConsultaSitNFeRequestDTO sit = new ConsultaSitNFeRequestDTO();
        sit.setChNFe("35101251663763001044550020000010460001715138");
        sit.settAmb("2");
        // A version must be set, because the converter calls getValor() on it.
        sit.setVersao(VersoesSchemasDisponiveisEnum.V200);
        sit.setxServ("Status");
        String resp = versao.getDTOParser(sit);
        Assert.assertNotNull(resp);
    }

    /**
     * testErroParserConsSitV200.
     * 
     * @throws XMLParserException
     *             the exception
     */
    @Test(expected = XMLParserException.class)
    public void testErroParserConsSitV200() throws XMLParserException {
        XMLParserConsSitNFe versao = new XMLParserConsSitNFeV200();
        // The DTO is passed with no fields set. The conversion fails inside the try, and the
        // generic catch wraps the failure, so XMLParserException is the exception the test
        // expects. The assertion after the call is never reached.
        String resp = versao.getDTOParser(new ConsultaSitNFeRequestDTO());
        Assert.assertNotNull(resp);
    }

    /**
     * testGetCabec.
     */
    @Test
    public void testGetCabec() {
        XMLParserConsSitNFe versao = new XMLParserConsSitNFeV200();
        String cabec = versao.getCabec(UF.AL);
        Assert.assertNotNull(cabec);
    }

    /**
     * testErroGetCabec.
     */
    @Test(expected = Exception.class)
    public void testErroGetCabec() {
        XMLParserConsSitNFe versao = new XMLParserConsSitNFeV200();
        // With a null UF, getCodigoIbge throws before any text is built. expected = Exception
        // accepts that NullPointerException.
        String cabec = versao.getCabec(null);
        Assert.assertNotNull(cabec);
    }

    /**
     * testObterInstanciaPelaVersaoParserConsSitNFeFactory.
     */
    @Test
    public void testObterInstanciaPelaVersaoParserConsSitNFeFactory() {
        XMLParserConsSitNFe cons = XMLParserConsSitNFeFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V200);
        Assert.assertNotNull(cons);
        Assert.assertEquals(cons, cons);
    }

    /**
     * testErroObterInstanciaPelaVersaoParserConsSitNFeFactory.
     */
    @Test(expected = NotImplementedException.class)
    public void testErroObterInstanciaPelaVersaoParserConsSitNFeFactory() {
        // V100 has no case in the factory's switch, so the default branch throws
        // NotImplementedException.
        XMLParserConsSitNFeFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V100);
    }
}
