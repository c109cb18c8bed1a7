/*
 * Exercises the V200 situation-query builder and the version factory. A filled request must yield
 * XML, an empty request and a null UF must fail, and the factory must return an instance for V200
 * and throw NotImplementedException for V100. No test inspects the generated XML text itself.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.factory;

import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeRequestDTO;

import org.apache.commons.lang.NotImplementedException;
import org.junit.Assert;
import org.junit.Test;

public class XMLParserConsSitNFeFactoryTest {

    @Test
    public void testParserConsSitV200() throws XMLParserException {
        final XMLParserConsSitNFe versao = new XMLParserConsSitNFeV200();

        final ConsultaSitNFeRequestDTO sit = new ConsultaSitNFeRequestDTO();

        sit.setChNFe("35101251663763001044550020000010460001715138");
        sit.settAmb("2");
        sit.setVersao(VersoesSchemasDisponiveisEnum.V200);
        sit.setxServ("Status");

        final String resp = versao.getDTOParser(sit);

        Assert.assertNotNull(resp);
    }

    @Test(expected = XMLParserException.class)
    public void testErroParserConsSitV200() throws XMLParserException {
        final XMLParserConsSitNFe versao = new XMLParserConsSitNFeV200();

        // With the request fields left unset, any exception inside getDTOParser reaches the caller
        // as XMLParserException, which is what this test expects.
        final String resp = versao.getDTOParser(new ConsultaSitNFeRequestDTO());

        Assert.assertNotNull(resp);
    }

    @Test
    public void testGetCabec() {
        final XMLParserConsSitNFe versao = new XMLParserConsSitNFeV200();

        final String cabec = versao.getCabec(UF.AL);

        Assert.assertNotNull(cabec);
    }

    @Test(expected = Exception.class)
    public void testErroGetCabec() {
        final XMLParserConsSitNFe versao = new XMLParserConsSitNFeV200();

        // getCabec calls getCodigoIbge() on its argument, so null ends in NullPointerException,
        // which matches the expected Exception.
        final String cabec = versao.getCabec(null);

        Assert.assertNotNull(cabec);
    }

    @Test
    public void testObterInstanciaPelaVersaoParserConsSitNFeFactory() {
        final XMLParserConsSitNFe cons = XMLParserConsSitNFeFactory
                .getDTOParser(VersoesSchemasDisponiveisEnum.V200);

        Assert.assertNotNull(cons);
        Assert.assertEquals(cons, cons);
    }

    @Test(expected = NotImplementedException.class)
    public void testErroObterInstanciaPelaVersaoParserConsSitNFeFactory() {
        // V100 has no case in the factory's switch, so its default branch throws.
        XMLParserConsSitNFeFactory.getDTOParser(VersoesSchemasDisponiveisEnum.V100);
    }

}
