/*
 * Runs the four listed test classes together under JUnit's Suite runner, in the order given, so
 * one launch covers the consultation, status, event and destinados tests.
 */
package br.com.bellevia.nfe.entrada.ws.sefaz;

import br.com.bellevia.nfe.entrada.ws.sefaz.evento.WSSefazEventoBeanTest;
import br.com.bellevia.nfe.entrada.ws.sefaz.evento.WSSefazNFeDestinadosTest;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.consulta.WsSefazNFConsultaBeanTest;
import br.com.bellevia.nfe.entrada.ws.sefaz.nf.status.WsSefazNFStatusServicoBeanTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({WsSefazNFConsultaBeanTest.class, WsSefazNFStatusServicoBeanTest.class, WSSefazEventoBeanTest.class, WSSefazNFeDestinadosTest.class})
public class TestSuite {

}
