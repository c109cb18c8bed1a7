/*
 * Groups the mapper test classes into one JUnit 4 suite so that a single launch runs all of them.
 * The class has no code of its own and exists only to carry the annotations.
 */
package br.com.bellevia.nfe.mapper;

import br.com.bellevia.nfe.mapper.evento.manifestacao.ConsultaEventoManifestacaoTest;
import br.com.bellevia.nfe.mapper.evento.manifestacao.XMLParserEnvEventoV100Test;
import br.com.bellevia.nfe.mapper.evento.manifestacao.XMLParserRetEnvEventoV100Test;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.factory.XMLParserConsSitNFeFactoryTest;
import br.com.bellevia.nfe.mapper.nf.consultasituacao.factory.XMLParserRetConsSitNFeV200Test;
import br.com.bellevia.nfe.mapper.nf.destinados.factory.XMLParserConsNFeDestFactoryTest;
import br.com.bellevia.nfe.mapper.nf.destinados.factory.XMLParserRetConsNFeDestV101Test;
import br.com.bellevia.nfe.mapper.nf.exportacao.dto.ExportacaoMapperDTOTest;
import br.com.bellevia.nfe.mapper.nf.status.factory.XMLParserConsStatServFactoryTest;
import br.com.bellevia.nfe.mapper.nf.status.factory.XMLParserRetConsStatServV200Test;
import br.com.bellevia.nfe.mapper.nfe.TesteMapperNFeXMLToDTO;
import br.com.bellevia.nfe.mapper.proccanc.factory.XMLParserEventoCancV100Test;
import br.com.bellevia.nfe.mapper.proccanc.factory.XMLParserProcCancV200Test;
import br.com.bellevia.nfe.mapper.procnfe.factory.XMLParserProcNFeV200Test;
import br.com.bellevia.nfe.vo.v200.entrada.mapper.MapperNFV200Test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * The Suite runner runs each class named in SuiteClasses, in the order listed. The inline comments
 * only group the entries for readers. A test class is not run by this suite until its class
 * literal is added here, and the import must match its package or the suite will not compile.
 */
@RunWith(Suite.class)
@SuiteClasses({XMLParserConsSitNFeFactoryTest.class,
		XMLParserRetConsSitNFeV200Test.class, XMLParserConsNFeDestFactoryTest.class,
		XMLParserRetConsNFeDestV101Test.class,
		// Exportacao
		ExportacaoMapperDTOTest.class,
		// Mapper de requisição do Status serviço
		XMLParserConsStatServFactoryTest.class, XMLParserConsStatServV200Test.class,
		// Mapper de response do Status serviço
		XMLParserRetConsStatServV200Test.class,
		// Mapper NFe
		TesteMapperNFeXMLToDTO.class, XMLParserEventoCancV100Test.class,
		XMLParserProcCancV200Test.class, XMLParserProcNFeV200Test.class, ConsultaStatusServicoTest.class, ConsultaEventoManifestacaoTest.class,
		XMLParserEnvEventoV100Test.class, XMLParserRetEnvEventoV100Test.class, MapperNFV200Test.class })
public class TestSuite {

}
